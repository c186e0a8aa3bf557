package app.di.module.user

import app.checkout.apierror.SessionTimeoutState
import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class UserObservable(
    val holder: UserHolder
) : SingleOnSubscribe<UserInfo> {
    // Emits the held user, or fails with SessionTimeoutState when none is set.
    override fun subscribe(observableEmitter: SingleEmitter<UserInfo>) {
        // The holder is read at each subscription, so later subscribers see whatever user is set
        // at that time.
        val user = holder.user
        if (user != null) observableEmitter.onSuccess(user) else observableEmitter.onError(
            SessionTimeoutState
        )
    }
}
