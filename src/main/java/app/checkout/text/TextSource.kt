/*
 * Turns the holder's text into a Single, reading it afresh at each subscription: an empty string
 * fails the subscriber with SessionTimeoutState, and any other value is emitted as the success.
 */
package app.checkout.text

import app.checkout.apierror.SessionTimeoutState
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class TextSource(
    private val textHolder: TextHolder
) : SingleOnSubscribe<String> {

    override fun subscribe(observableEmitter: SingleEmitter<String>) {
        if (textHolder.text.isEmpty()) {
            observableEmitter.onError(SessionTimeoutState)
        } else {
            observableEmitter.onSuccess(textHolder.text)
        }
    }
}
