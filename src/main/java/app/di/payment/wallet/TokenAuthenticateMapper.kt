/*
 * Maps a MasterPass token to an AccountLinkState by running CheckMasterPassObservable on the
 * service from MasterPassAuthenticateUseCase. It is that use case's flatMap step.
 */
package app.di.payment.wallet

import app.di.payment.masterpass.CheckMasterPassObservable
import app.home.navigation.AccountLinkState
import io.reactivex.Single
import io.reactivex.functions.Function

class TokenAuthenticateMapper(val useCase: MasterPassAuthenticateUseCase) :
    Function<String, Single<AccountLinkState>> {
    override fun apply(token: String): Single<AccountLinkState> {
        return Single.create(
            CheckMasterPassObservable(

                useCase.masterPassRepository.service,
                token
            )
        )
    }
}
