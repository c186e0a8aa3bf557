package app.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.FeedbackReason;

import java.util.List;

import n0.f.a.c.a.b_2;
import n0.f.a.c.a.e;

public class FeedbackReasonAdapter extends b_2 {

    public OnReasonSelectedListener listener;

    public FeedbackReasonAdapter(@Nullable List<FeedbackReason> data, OnReasonSelectedListener listener) {
        super(R.layout.item_order_feedback, data);
        this.listener = listener;
    }

    @Override
    public void e(e helper, Object o) {
        FeedbackReason item = (FeedbackReason) o;
        ((TextView) helper.itemView).setText(item.getMessage());
        // The listener receives the reason's name, not the message shown, and a null listener
        // throws on click.
        helper.itemView.setOnClickListener(v -> listener.onReasonSelected(item.getName()));
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected(String reason);
    }
}
