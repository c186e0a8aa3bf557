/*
 * Stores the loaded user, possibly null, in the presenter's userInfo holder by setting its value.
 */
package app.region

import app.network.SuccessCallback
import com.valrizo.selrozo.account.region.RegionSavePresenter
import com.valrizo.selrozo.data.user.model.UserInfo

class RegionSaveUserCallback<T>(private val presenter: RegionSavePresenter) : SuccessCallback<T> {
    override fun onSuccess(t: T) {
        presenter.userInfo.value = t as UserInfo?
    }
}
