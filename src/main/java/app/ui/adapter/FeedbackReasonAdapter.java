/*
 * Shows FeedbackReason entries as plain text rows and reports a tapped row to the listener given
 * at construction. The row's root view must be a TextView, since convert casts itemView directly.
 */
package app.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.FeedbackReason;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FeedbackReasonAdapter extends BaseQuickAdapter {

    public OnReasonSelectedListener listener;

    public FeedbackReasonAdapter(@Nullable List<FeedbackReason> data, OnReasonSelectedListener listener) {
        super(R.layout.item_order_feedback, data);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        FeedbackReason item = (FeedbackReason) o;
        ((TextView) helper.itemView).setText(item.getMessage());
        // The row displays the message, but the listener receives the reason's name.
        helper.itemView.setOnClickListener(v -> listener.onReasonSelected(item.getName()));
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected(String reason);
    }
}
