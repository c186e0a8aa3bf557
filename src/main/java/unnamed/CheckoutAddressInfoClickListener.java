/*
 * Handles the clicks of the checkout address screen, picked by caseId and always acting on a
 * CheckoutAddressFragment owner. Case 0 asks the fragment's presenter to save the addresses, and
 * case 1 opens an address form as an overlay. Cases 2 to 7 each build a styled message from a
 * different string resource and show it in an InfoDialog.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import app.home.navigation.ChangeType;
import app.home.navigation.InvoiceType;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.account.addresses.AddressFormFragment;
import com.valrizo.selrozo.custom.InfoDialog;
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment;

public final class CheckoutAddressInfoClickListener implements View.OnClickListener {
    /**
     * Selects one of eight branches, 0 to 7; any other value reaches the default branch and throws
     * a NullPointerException.
     */
    public final int caseId;
    /**
     * Cast to CheckoutAddressFragment on every click, so it must be that fragment.
     */
    public final Object owner;

    public CheckoutAddressInfoClickListener(int caseId, Object owner) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0 :
                ((CheckoutAddressFragment)owner).getCheckoutAddressPresenter().saveAddresses();
                return;
            case 1 :
                ((CheckoutAddressFragment)owner).getBackStackManager().addOverlay(AddressFormFragment.Factory.newInstance(InvoiceType.DELIVERY, true, ChangeType.ADD, null));
                return;
            case 2 :
                // Cases 2 to 7 each bold two fixed character ranges of a string resource and show
                // the result in an info dialog.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(((CheckoutAddressFragment)owner).getString(R.string.change_address_to_pick_point_info1));
                // Span offsets are character indices into the resolved string: 6 to 16 bolds the
                // ten characters at indices 6 through 15, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                // inserted at either end from turning bold.
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 6, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // SpannableStringBuilder.setSpan throws IndexOutOfBoundsException when an end lies
                // past the text, so every translation of this resource needs at least 48
                // characters, and the bold only lands on the intended words while their positions
                // match these numbers.
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 30, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The styled builder is passed as the dialog's fourth argument, with the other
                // four arguments null.
                new InfoDialog(((CheckoutAddressFragment)owner).requireContext(), null, null, spannableStringBuilder, null).show();
                return;
            case 3 :
                SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(((CheckoutAddressFragment)owner).getString(R.string.change_address_to_foundation_info1));
                spannableStringBuilder2.setSpan(new StyleSpan(Typeface.BOLD), 6, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This resource only needs 35 characters; the second range, 30 to 35, bolds five
                // characters.
                spannableStringBuilder2.setSpan(new StyleSpan(Typeface.BOLD), 30, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                new InfoDialog(((CheckoutAddressFragment)owner).requireContext(), null, null, spannableStringBuilder2, null).show();
                return;
            case 4 :
                SpannableStringBuilder spannableStringBuilder3 = new SpannableStringBuilder(((CheckoutAddressFragment)owner).getString(R.string.change_address_to_pick_point_info2));
                // Cases 4 and 5 share a shorter first range, 6 to 11, and a second range starting
                // at 25.
                spannableStringBuilder3.setSpan(new StyleSpan(Typeface.BOLD), 6, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder3.setSpan(new StyleSpan(Typeface.BOLD), 25, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                new InfoDialog(((CheckoutAddressFragment)owner).requireContext(), null, null, spannableStringBuilder3, null).show();
                return;
            case 5 :
                SpannableStringBuilder spannableStringBuilder4 = new SpannableStringBuilder(((CheckoutAddressFragment)owner).getString(R.string.change_address_to_district_info2));
                spannableStringBuilder4.setSpan(new StyleSpan(Typeface.BOLD), 6, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder4.setSpan(new StyleSpan(Typeface.BOLD), 25, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                new InfoDialog(((CheckoutAddressFragment)owner).requireContext(), null, null, spannableStringBuilder4, null).show();
                return;
            case 6 :
                SpannableStringBuilder spannableStringBuilder5 = new SpannableStringBuilder(((CheckoutAddressFragment)owner).getString(R.string.change_address_to_district_info1));
                // Cases 6 and 7 share a longer first range, 6 to 24, covering eighteen characters,
                // and a second range starting at 38.
                spannableStringBuilder5.setSpan(new StyleSpan(Typeface.BOLD), 6, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder5.setSpan(new StyleSpan(Typeface.BOLD), 38, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                new InfoDialog(((CheckoutAddressFragment)owner).requireContext(), null, null, spannableStringBuilder5, null).show();
                return;
            case 7 :
                SpannableStringBuilder spannableStringBuilder6 = new SpannableStringBuilder(((CheckoutAddressFragment)owner).getString(R.string.change_address_to_foundation_info2));
                spannableStringBuilder6.setSpan(new StyleSpan(Typeface.BOLD), 6, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder6.setSpan(new StyleSpan(Typeface.BOLD), 38, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                new InfoDialog(((CheckoutAddressFragment)owner).requireContext(), null, null, spannableStringBuilder6, null).show();
                return;
            default:
                throw null;
        }
    }
}
