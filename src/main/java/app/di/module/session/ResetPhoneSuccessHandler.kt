/*
 * Applies a finished phone reset as a log-in for tracking. It sets the tracker's user, queues a
 * login tracking action and reloads favorite ids, without identifying the user to the data helper.
 */
package app.di.module.session

import app.analytics2.FavoriteManager
import app.analytics2.WebStatsTracker
import com.valrizo.selrozo.common.BaseApplication
import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.Completable
import io.reactivex.functions.Consumer

class ResetPhoneSuccessHandler : Consumer<Any> {
    override fun accept(t: Any) {
        t as UserInfo
        WebStatsTracker.INSTANCE.userInfo = t
        val dataHelper = BaseApplication.getDataHelper()
        val user = t.user
        dataHelper.execute(Completable.fromAction { dataHelper.trackLogin(user) })
        FavoriteManager.getInstance().loadFavoriteIds()
    }

    companion object {
        val instance = ResetPhoneSuccessHandler()
    }
}
