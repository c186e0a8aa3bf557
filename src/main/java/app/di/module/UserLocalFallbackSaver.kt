/*
 * Rx consumer that stores each emitted value, cast to UserInfo, in the repository's local user
 * holder.
 */
package app.di.module

import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.functions.Consumer

class UserLocalFallbackSaver<T>(private val parent: UserRepository) : Consumer<T> {
    override fun accept(t: T) {
        parent.userLocalDataSource.user = t as UserInfo
    }
}
