/*
 * Turns the loaded user info into the shortfall dialog's location text and posts it to the
 * presenter's message LiveData.
 */
package app.shortfall

import app.network.SuccessCallback
import com.valrizo.selrozo.data.user.model.UserInfo
import com.valrizo.selrozo.ui.shortfall.ShortfallInformationDialogPresenter

class ShortfallLocationObserver<T>(private val presenter: ShortfallInformationDialogPresenter): SuccessCallback<T> {
    override fun onSuccess(t: T) {
        presenter.messageLiveData.postValue(
            (t as UserInfo?)?.let{
                it.locationInfo.fullServiceAreaObjectName?.split(",")?.let {
                    // For example, "X,Y,Z" gives "X - Y, Z", and a fourth part is dropped. Parts
                    // are not trimmed, and a null user, a null name or fewer than three parts all
                    // give "".
                    if (it.size >= 3) {
                        "${it[0]} - ${it[1]}, ${it[2]}"
                    } else {
                        ""
                    }
                } ?: ""

            } ?: ""
        )
    }

}
