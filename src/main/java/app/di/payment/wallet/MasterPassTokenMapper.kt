/*
 * Turns a MasterPass token into a Single that runs RegisterCardObservable. The service comes from
 * CreditCardPaymentUseCase and the card fields come from its Params, both reached through the
 * MasterPassPaymentMapper held as useCase.
 */
package app.di.payment.wallet

import app.di.payment.masterpass.RegisterCardObservable
import io.reactivex.Single
import io.reactivex.functions.Function

class MasterPassTokenMapper(
    val useCase: MasterPassPaymentMapper
) : Function<String, Single<*>> {

    override fun apply(token: String): Single<*> =
        Single.create(
            RegisterCardObservable(
                useCase.params.run {
                    // Params has no useCase member, so useCase here is this class's
                    // MasterPassPaymentMapper. useCase.useCase is therefore the
                    // CreditCardPaymentUseCase, whose masterPassRepository is used.
                    useCase.useCase.run {
                        masterPassRepository.service
                    }

                }, token,
                useCase.params.run {
                    useCase.useCase.run {
                        // CreditCardPaymentUseCase has no masterPassEditText, so this and each
                        // later field resolve to the outer params receiver. Argument order must
                        // match RegisterCardObservable's constructor.
                        masterPassEditText
                    }
                },
                useCase.params.run {
                    useCase.useCase.run {
                        month
                    }
                },
                useCase.params.run {
                    useCase.useCase.run {
                        year
                    }
                },
                useCase.params.run {
                    useCase.useCase.run {
                        cardName
                    }
                },
                useCase.params.run {
                    useCase.useCase.run {
                        holderName
                    }
                },
                useCase.params.run {
                    useCase.useCase.run {
                        cvv
                    }
                },
                useCase.params.run {
                    useCase.useCase.run {
                        useMasterPass
                    }
                }
            )
        )

}
