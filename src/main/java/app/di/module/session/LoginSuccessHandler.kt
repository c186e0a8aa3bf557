/*
 * Applies a completed log-in: identifies the user to the data helper, sets it as the stats
 * tracker's user, queues a login tracking action and reloads favorite ids.
 */
package app.di.module.session

import app.analytics2.FavoriteManager
import app.analytics2.WebStatsTracker
import com.valrizo.selrozo.common.BaseApplication
import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.Completable
import io.reactivex.functions.Consumer

class LoginSuccessHandler : Consumer<Any> {
    override fun accept(t: Any) {
        // A value that is not a UserInfo throws here, and inside doOnSuccess that turns the log-in
        // Single into an error.
        t as UserInfo
        BaseApplication.getDataHelper().identifyUserAsync(t)
        WebStatsTracker.INSTANCE.userInfo = t
        val dataHelper = BaseApplication.getDataHelper()
        val user = t.user
        dataHelper.execute(Completable.fromAction { dataHelper.trackLogin(user) })
        FavoriteManager.getInstance().loadFavoriteIds()
    }

    companion object {
        val instance = LoginSuccessHandler()
    }
}
