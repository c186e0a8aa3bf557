/*
 * Maps a MasterPass token to the user's saved card list by running GetCardsObservable on the use
 * case's service.
 */
package app.di.payment.wallet

import app.di.payment.masterpass.GetCardsObservable
import pelriren.masterpass.data.MasterPassCard
import io.reactivex.Single
import io.reactivex.functions.Function

class CardsFetchMapper(val useCase: GetMasterPassCardsUseCase) :
    Function<String, Single<ArrayList<MasterPassCard>>> {
    override fun apply(token: String): Single<ArrayList<MasterPassCard>> {

        // Single.create runs GetCardsObservable again on each subscription, so a retry refetches.
        // Errors go to CardsErrorRecoveryMapper.
        return Single.create(
            GetCardsObservable(
                useCase.masterPassRepository.service, token
            )
        ).onErrorResumeNext(CardsErrorRecoveryMapper(this, token))

    }


}
