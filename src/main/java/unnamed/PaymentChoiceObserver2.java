/*
 * Observes two String streams of the payment choice screen, picked by caseId: case 0 opens an
 * agreement dialog built from the string, and case 1 shows the string as a message on the
 * PaymentChoiceFragment owner.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.valrizo.selrozo.custom.MasterpassAgreementDialog;
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentChoiceObserver2 implements Observer {
    public final int caseId;
    public final Object owner;

    public PaymentChoiceObserver2(int caseId, Object owner) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.caseId) {
            case 0 :
                String it =  (String) t;
                MasterpassAgreementDialog masterpassAgreementDialog = new MasterpassAgreementDialog(((PaymentChoiceFragment)owner).requireContext(), it);
                masterpassAgreementDialog.show();
                return;
            case 1 :
                String it2 =  (String) t;
                PaymentChoiceFragment paymentChoiceFragment = ((PaymentChoiceFragment)owner);
                // A null message fails this Kotlin check and throws before showMessage; case 0 has
                // no such check and passes the string to the dialog as is.
                Intrinsics.checkExpressionValueIsNotNull(it2, "it");
                paymentChoiceFragment.showMessage(it2);
                return;
            default:
                throw null;
        }
    }
}
