/*
 * Rx consumer that writes the emitted value into the repository's local user holder. A value that
 * is not UserInfo throws ClassCastException.
 */
package app.di.module

import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.functions.Consumer

class UserLocalSaver<T>(private val repository: UserRepository) : Consumer<T> {
    override fun accept(t: T) {
        repository.userLocalDataSource.user = t as UserInfo
    }
}
