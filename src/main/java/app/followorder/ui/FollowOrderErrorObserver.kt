/*
 * Shows each value posted to the follow-order errorLiveData as a message built by
 * AppUtils.getErrorMessage; values must be Throwables or the cast fails.
 */
package app.followorder.ui

import androidx.lifecycle.Observer
import app.util.AppUtils
import com.valrizo.selrozo.ui.followanonymousorder.FollowAnonymousOrderFragment

class FollowOrderErrorObserver<T>(private val fragment: FollowAnonymousOrderFragment) : Observer<T> {

    override fun onChanged(t: T) {
        val throwable = t as Throwable
        val context = fragment.requireContext()
        fragment.showMessage(AppUtils.getErrorMessage(throwable, context))
    }

}
