/*
 * Keeps the user in memory; saveUser stores it when called, not on subscribe, then returns an
 * already completed Completable.
 */
package app.di.module.user

import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.Completable

class UserHolder {
    var user: UserInfo? = null

    fun saveUser(user: UserInfo): Completable {
        this.user = user
        return Completable.complete()
    }
}
