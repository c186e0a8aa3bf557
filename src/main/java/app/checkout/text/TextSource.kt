package app.checkout.text

import app.checkout.apierror.SessionTimeoutState
import h1.a.w
import h1.a.y

/**
 * Empty text goes to the emitter's a as SessionTimeoutState; only non-empty text reaches b.
 */
class TextSource(
    private val textHolder: TextHolder
) : y<String> {

    override fun a(observableEmitter: w<String>) {
        if (textHolder.text.isEmpty()) {
            observableEmitter.a(SessionTimeoutState)
        } else {
            observableEmitter.b(textHolder.text)
        }
    }
}
