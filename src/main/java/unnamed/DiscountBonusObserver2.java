/*
 * Reacts to string LiveData values for the discount and bonus fragment, choosing its action by the
 * id given at construction. Id 0 renders the value as HTML into the voucher explanation text, id 1
 * shows it through the fragment's own showMessage, and id 2 shows it through AppUtils.showMessage
 * with the fragment's context.
 */
package unnamed;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.core.ResourceIds;
import app.util.AppUtils;

import com.valrizo.selrozo.ui.base.BaseDaggerFragment;
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DiscountBonusObserver2 implements Observer {

    // Selects which text this observer shows.
    public final int id;
    public final Object target;

    public DiscountBonusObserver2(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                String str2 = (String) obj;
                BaseDaggerFragment baseDaggerFragment = (DiscountBonusFragment) this.target;
                // A null value makes this check throw rather than show an empty message.
                Intrinsics.checkExpressionValueIsNotNull(str2, "it");
                baseDaggerFragment.showMessage(str2);
                return;
            } else if (i == 2) {
                AppUtils.showMessage(((DiscountBonusFragment) this.target).getContext(), (String) obj);
                return;
            } else {
                // Ids other than 0, 1 and 2 throw a NullPointerException.
                throw null;
            }
        } else {
            String str = (String) obj;
            // The two-argument Html.fromHtml exists only from API 24, where flag 0 is legacy mode.
            // Older devices use the single-argument form instead.
            if (Build.VERSION.SDK_INT >= 24) {
                TextView textView = (TextView) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.tvVoucherExplanation);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tvVoucherExplanation");
                textView.setText(Html.fromHtml(str, 0));
            } else {
                TextView textView2 = (TextView) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.tvVoucherExplanation);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "tvVoucherExplanation");
                textView2.setText(Html.fromHtml(str));
            }
        }
    }
}
