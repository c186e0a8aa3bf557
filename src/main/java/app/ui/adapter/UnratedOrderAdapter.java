package app.ui.adapter;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.order.SimpleOrderFeedback;

import java.text.SimpleDateFormat;
import java.util.Locale;

import n0.f.a.c.a.b_2;
import n0.f.a.c.a.e;

public class UnratedOrderAdapter extends b_2 {
    /**
     * SimpleDateFormat keeps internal state. Here it is only used from binding. Month names follow
     * the default locale.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

    public UnratedOrderAdapter(Context context) {
        // Starts with no data.
        super(R.layout.item_unrated_order, null);
    }

    @Override
    public void e(e helper, Object item) {
        SimpleOrderFeedback simpleOrderFeedback = (SimpleOrderFeedback) item;
        AppCompatTextView textView = helper.b(R.id.orderNoTextView);
        AppCompatTextView dateTextView = helper.b(R.id.dateTextView);

        textView.setText(simpleOrderFeedback.getOrderId().toString());
        // The trailing " - " separates the date from the text that follows in the row.
        dateTextView.setText(dateFormat.format(simpleOrderFeedback.getDeliveredAt()) + " - ");
    }
}
