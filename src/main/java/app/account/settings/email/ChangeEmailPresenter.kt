/*
 * Holds the change-email fragment and the repositories that the email callbacks reach through it.
 * Its only behavior is shared failure handling: the error is logged with Timber, then the view
 * shows its general error.
 */
package app.account.settings.email

import com.valrizo.selrozo.account.settings.email.ChangeEmailFragment
import app.di.module.UserRepository
import app.di.module.UserServiceProvider
import app.di.service.AccountRepository
import timber.log.Timber

class ChangeEmailPresenter(
    val view: ChangeEmailFragment,
    val userRepository: UserServiceProvider,
    val accountRepository: AccountRepository,
    @JvmField val userRepositoryV2: UserRepository
) {
    fun handleError(e: Throwable?) {
        Timber.e(e)
        view.showGeneralError()
    }
}
