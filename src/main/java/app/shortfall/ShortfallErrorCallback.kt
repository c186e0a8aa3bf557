/*
 * Posts a failure, which may be null, to the shortfall dialog presenter's error LiveData;
 * postValue allows the call to come from a background thread.
 */
package app.shortfall

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.shortfall.ShortfallInformationDialogPresenter

class ShortfallErrorCallback(private val presenter: ShortfallInformationDialogPresenter) : ErrorCallback {
    override fun onError(e: Throwable?) {
        presenter.errorLiveData.postValue(e)
    }

}
