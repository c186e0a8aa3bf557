/*
 * Applies four Integer streams of the order rating screen to its views, picked by caseId. Cases 0
 * and 3 treat the value as a string resource id: they set it as the courier or order description
 * text, show that text and hide the matching empty placeholder frame. Cases 1 and 2 set the order
 * and courier rating bars. Every view is looked up again through the fragment's findViewCached, so
 * the fragment's views must exist when a value arrives.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import app.core.ResourceIds;
import com.valrizo.selrozo.ui.rateorder.RateOrderFragment;
import kotlin.jvm.internal.Intrinsics;

public final class RateOrderObserver<T> implements Observer<T> {
    /**
     * Any value outside 0 to 3 reaches the default branch and throws a NullPointerException.
     */
    public final int caseId;
    public final Object owner;

    public RateOrderObserver(int caseId, Object owner) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void onChanged(T t) {
        switch (this.caseId) {
            case 0 :
                Integer it =  (Integer) t;
                TextView textView = (AppCompatTextView) ((RateOrderFragment)owner).findViewCached(ResourceIds.tv_courier_rate_description);
                // A missing view makes this check throw before any text changes.
                Intrinsics.checkExpressionValueIsNotNull(textView, "tv_courier_rate_description");
                RateOrderFragment rateOrderFragment = ((RateOrderFragment)owner);
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                // getString resolves the value as a resource id, so a number that names no string
                // resource throws Resources.NotFoundException.
                textView.setText(rateOrderFragment.getString(it.intValue()));
                TextView tv_courier_rate_description = (AppCompatTextView) ((RateOrderFragment)owner).findViewCached(ResourceIds.tv_courier_rate_description);
                Intrinsics.checkExpressionValueIsNotNull(tv_courier_rate_description, "tv_courier_rate_description");
                // The description is shown and the empty frame hidden together, so only one of the
                // two is visible once a description arrives.
                tv_courier_rate_description.setVisibility(View.VISIBLE);
                FrameLayout fl_courier_empty_rate_descriptions = (FrameLayout) ((RateOrderFragment)owner).findViewCached(ResourceIds.fl_courier_empty_rate_descriptions);
                Intrinsics.checkExpressionValueIsNotNull(fl_courier_empty_rate_descriptions, "fl_courier_empty_rate_descriptions");
                fl_courier_empty_rate_descriptions.setVisibility(View.GONE);
                return;
            case 1 :
                Integer it2 =  (Integer) t;
                RatingBar rb_order = (AppCompatRatingBar) ((RateOrderFragment)owner).findViewCached(ResourceIds.rb_order);
                Intrinsics.checkExpressionValueIsNotNull(rb_order, "rb_order");
                // The Integer is unboxed without a null check, so a null value throws
                // NullPointerException; the int widens to the float that setRating takes, so 4
                // becomes 4.0.
                rb_order.setRating(it2.intValue());
                return;
            case 2 :
                Integer it3 =  (Integer) t;
                RatingBar rb_courier = (AppCompatRatingBar) ((RateOrderFragment)owner).findViewCached(ResourceIds.rb_courier);
                Intrinsics.checkExpressionValueIsNotNull(rb_courier, "rb_courier");
                rb_courier.setRating(it3.intValue());
                return;
            case 3 :
                Integer it4 =  (Integer) t;
                TextView textView2 = (AppCompatTextView) ((RateOrderFragment)owner).findViewCached(ResourceIds.tv_order_rate_description);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_order_rate_description");
                RateOrderFragment rateOrderFragment2 = ((RateOrderFragment)owner);
                Intrinsics.checkExpressionValueIsNotNull(it4, "it");
                // Same steps as case 0, applied to the order's description view and placeholder.
                textView2.setText(rateOrderFragment2.getString(it4.intValue()));
                TextView tv_order_rate_description = (AppCompatTextView) ((RateOrderFragment)owner).findViewCached(ResourceIds.tv_order_rate_description);
                Intrinsics.checkExpressionValueIsNotNull(tv_order_rate_description, "tv_order_rate_description");
                tv_order_rate_description.setVisibility(View.VISIBLE);
                FrameLayout fl_order_empty_rate_descriptions = (FrameLayout) ((RateOrderFragment)owner).findViewCached(ResourceIds.fl_order_empty_rate_descriptions);
                Intrinsics.checkExpressionValueIsNotNull(fl_order_empty_rate_descriptions, "fl_order_empty_rate_descriptions");
                fl_order_empty_rate_descriptions.setVisibility(View.GONE);
                return;
            default:
                throw null;
        }
    }
}
