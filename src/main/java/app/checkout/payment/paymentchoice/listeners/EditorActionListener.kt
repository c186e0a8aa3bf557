/*
 * Forwards a text field's editor actions to the fragment by action id; the returned Boolean tells
 * Android whether the action was consumed.
 */
package app.checkout.payment.paymentchoice.listeners

import android.view.KeyEvent
import android.widget.TextView
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment

class EditorActionListener(val fragment: PaymentChoiceFragment) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return PaymentChoiceFragment.handleEditorAction(fragment, actionId)
    }
}
