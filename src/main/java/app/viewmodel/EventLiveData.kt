/*
 * A MutableLiveData of Unit that adds nothing to its parent class.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData

class EventLiveData : MutableLiveData<Unit>() {

}
