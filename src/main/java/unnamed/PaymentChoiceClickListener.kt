/*
 * Dispatches clicks on the payment choice screen by the integer action code fixed at construction,
 * with target cast to PaymentChoiceFragment in every branch. Most codes switch the presenter's
 * tab, open a BankingCardDialogFragment or show an info message. Codes 0, 1 and 9 start Rx
 * requests through the presenter's requestResponseHandler and add the resulting disposable to
 * presenter.disposables. Before it registers the card, code 1 copies the card number and CVV from
 * the presenter's credit card entity into the MasterPass fields, and the request then receives
 * those fields.
 */
package unnamed

import android.view.View
import app.core.ResourceIds
import app.checkout.BinCodeValidationMapper
import app.checkout.payment.paymentchoice.listeners.BooleanListener
import app.checkout.payment.paymentchoice.listeners.ErrorMessageHandler
import app.checkout.payment.paymentchoice.listeners.IgnoringBooleanConsumer
import app.checkout.payment.paymentchoice.listeners.MessageConsumer
import app.checkout.payment.paymentchoice.listeners.PaymentErrorHandler
import app.checkout.payment.paymentchoice.listeners.PaymentErrorHandler2
import app.di.payment.wallet.CreditCardPaymentUseCase
import app.di.payment.wallet.MasterPassPaymentMapper
import app.di.payment.wallet.TokenLookupMapper
import app.util.AppUtils
import pelriren.masterpass.attributes.MasterPassEditText
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.request.checkout.BinCodeValidateRequest
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.BankingCardDialogFragment
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter

class PaymentChoiceClickListener(val action: Int, val target: Any) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when(action) {
        // Requests the MasterPass agreement for the presenter's cardId. The Single is scheduled by
        // AppUtils.applySchedulers and turned into an Observable; results go to MessageConsumer
        // and errors go to ErrorMessageHandler.
        0 -> {
            target as PaymentChoiceFragment
            val presenter = target.paymentChoicePresenter
            presenter.requestResponseHandler.run {
                subscribeWithLoadingAndError(
                    AppUtils.applySchedulers(presenter.checkoutRepository.checkoutService.getMasterpassAgreement(presenter.cardId))
                        .toObservable(),
                        MessageConsumer(presenter),
                        ErrorMessageHandler(presenter)
                    )
                    .let { presenter.disposables.add(it) }
            }
        }
        1 -> {
            target as PaymentChoiceFragment
            // Nothing happens unless validateCreditCardFields passes. The card name is checked
            // separately, so an empty name shows the required-fields message and stops before any
            // request is made.
            if (target.validateCreditCardFields()) {
            if ((target.findCachedViewById(ResourceIds.cardNameEditText) as TextInputEditText).text.toString().isEmpty()) {
                target.showMessage(target.getString(R.string.please_enter_required_fields))
                (target.findCachedViewById(ResourceIds.cardNameEditText) as TextInputEditText).error = ""
            } else {
                val presenter = target.paymentChoicePresenter
                val masterPassEditText =
                    target.findCachedViewById(ResourceIds.masterPassEditText) as MasterPassEditText
                val cardName =
                    (target.findCachedViewById(ResourceIds.cardNameEditText) as TextInputEditText).text.toString()
                val masterPassCvvEditText =
                    target.findCachedViewById(ResourceIds.masterPassCvvEditText) as MasterPassEditText
                val useMasterpassCheckBox =
                    target.findCachedViewById(ResourceIds.useMasterpassCheckBox) as MaterialCheckBox
                // The cast throws ClassCastException if the entity found for CREDIT_CARD is
                // another type. Each !! below throws if that value is null.
                val creditCard =
                    presenter.findPaymentTypeViewEntity(PaymentType.CREDIT_CARD) as PaymentChoicePresenter.CreditCardPaymentTypeViewEntity
                // Splits the card number into groups of four digits separated by spaces
                val rawNumber = creditCard.creditCardNumber.value!!
                val builder = StringBuilder()
                for (i in 0 until rawNumber.length) {
                    // The i > 0 check keeps a space off the front: 1234567890123456 becomes 1234
                    // 5678 9012 3456, and a 5-digit input becomes 1234 5.
                    if (i > 0 && i % 4 == 0) {
                        builder.append(' ')
                    }
                    builder.append(rawNumber[i])
                }
                // Offset 0 and the full array length are passed so that the whole formatted
                // number, and likewise the whole CVV, is written into the MasterPass fields.
                val formattedNumber = builder.toString().toCharArray()
                val cvvChars = creditCard.cvv.value!!.toCharArray()
                masterPassEditText.setText(
                    formattedNumber,
                    0,
                    formattedNumber.size
                )
                masterPassCvvEditText.setText(
                    cvvChars,
                    0,
                    cvvChars.size
                )
                presenter.requestResponseHandler.run {
                        val useCase = presenter.addCardToMasterPassUseCase
                        // Params receive the unformatted rawNumber while the MasterPass field
                        // holds the spaced form. The two MasterPass edit texts and the checkbox
                        // are passed as views, not as their values.
                        val registerCard =
                            CreditCardPaymentUseCase.Params(
                                presenter.cardId,
                                rawNumber,
                                masterPassEditText,
                                creditCard.expirationMonth.value!!,
                                creditCard.expirationYear.value!!,
                                cardName,
                                creditCard.creditCardOwnerName.value!!,
                                masterPassCvvEditText,
                                useMasterpassCheckBox
                            )
                        // The BIN code is validated first and mapped by BinCodeValidationMapper.
                        // onErrorReturnItem(true) turns a failed validation request into true, so
                        // registration through MasterPassPaymentMapper still runs.
                        // toSingleDefault(true) gives the Completable a value to emit as an
                        // Observable.
                        subscribeWithLoadingAndError(useCase.checkoutRepository.checkoutService
                    .validateBinCode(registerCard.checkoutId, BinCodeValidateRequest().apply { cardNumber = registerCard.creditCardNumber })
                    .map(BinCodeValidationMapper)
                    .onErrorReturnItem(true)
                    .flatMapCompletable(MasterPassPaymentMapper(useCase, registerCard))
                    .toSingleDefault(true)
                    .toObservable(),
                            IgnoringBooleanConsumer, PaymentErrorHandler2(presenter))
                            .let { presenter.disposables.add(it) }
                }
            }
            }
        }
        // Codes 2, 6, 7 and 8 only change the presenter's selected tab.
        2 -> {
            target as PaymentChoiceFragment
            target.paymentChoicePresenter.selectTab(PaymentChoicePresenter.Tab.CardTab)
        }
        // Codes 3, 4 and 5 all open a new BankingCardDialogFragment tagged with its class name.
        3 -> {
            target as PaymentChoiceFragment
            BankingCardDialogFragment().show(target.childFragmentManager, BankingCardDialogFragment::class.toString())
        }
        4 -> {
            target as PaymentChoiceFragment
            BankingCardDialogFragment().show(target.childFragmentManager, BankingCardDialogFragment::class.toString())
        }
        5 -> {
            target as PaymentChoiceFragment
            BankingCardDialogFragment().show(target.childFragmentManager, BankingCardDialogFragment::class.toString())
        }
        6 -> {
            target as PaymentChoiceFragment
            target.paymentChoicePresenter.selectTab(PaymentChoicePresenter.Tab.CashOnDeliveryTab)
        }
        7 -> {
            target as PaymentChoiceFragment
            target.paymentChoicePresenter.selectTab(PaymentChoicePresenter.Tab.GarantiPayTab)
        }
        8 -> {
            target as PaymentChoiceFragment
            target.paymentChoicePresenter.selectTab(PaymentChoicePresenter.Tab.BkmTab)
        }
        // Fetches a MasterPass token for cardId and passes it to TokenLookupMapper. That result is
        // dropped and true is emitted on completion; errors go to PaymentErrorHandler.
        9 -> {
            target as PaymentChoiceFragment
            val presenter = target.paymentChoicePresenter
            presenter.requestResponseHandler.run {
                val linkCardUseCase = presenter.linkCardUseCase
                subscribeWithLoadingAndError(linkCardUseCase.checkoutRepository.getMasterpassToken(presenter.cardId)
                    .flatMap(TokenLookupMapper(linkCardUseCase))
                    .ignoreElement()
                    .toSingleDefault<Any>(true)
                    .toObservable(),
                    BooleanListener, PaymentErrorHandler(presenter))
                    .let { presenter.disposables.add(it) }
            }
        }
        // Codes 10 and 11 only show informational text about the CVV or about 3D Secure.
        10 -> {
            target as PaymentChoiceFragment
            target.showMessage(target.getString(R.string.credit_card_cvv_info))
        }
        11 -> {
            target as PaymentChoiceFragment
            target.showMessage(target.getString(R.string.credit_card_3d_secure_info))
        }
        else -> throw NullPointerException()
        }
    }
}
