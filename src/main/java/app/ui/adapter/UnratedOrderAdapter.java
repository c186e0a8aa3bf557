/*
 * Shows SimpleOrderFeedback rows with the order id and the delivery date, the date followed by " -
 * ". It starts with no data.
 */
package app.ui.adapter;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.order.SimpleOrderFeedback;

import java.text.SimpleDateFormat;
import java.util.Locale;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UnratedOrderAdapter extends BaseQuickAdapter {
    /**
     * The pattern gives a two-digit day, the full month name and a four-digit year, in the
     * device's default locale. SimpleDateFormat is not thread-safe, so this shared instance should
     * only be used on the binding thread.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

    public UnratedOrderAdapter(Context context) {
        // No list is passed here, so items must be supplied later.
        super(R.layout.item_unrated_order, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        SimpleOrderFeedback simpleOrderFeedback = (SimpleOrderFeedback) item;
        AppCompatTextView textView = helper.getView(R.id.orderNoTextView);
        AppCompatTextView dateTextView = helper.getView(R.id.dateTextView);

        textView.setText(simpleOrderFeedback.getOrderId().toString());
        // getDeliveredAt must return a value that SimpleDateFormat.format accepts, such as a Date
        // or a Number, or format throws.
        dateTextView.setText(dateFormat.format(simpleOrderFeedback.getDeliveredAt()) + " - ");
    }
}
