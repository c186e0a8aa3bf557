/*
 * Lists sort options with a check mark and reports a tapped option to selectionListener,
 * remembering it as selectedCriteria.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.product.SortCriteria;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SortCriteriaAdapter extends BaseQuickAdapter {

    public interface SortCriteriaSelectListener {
        void onCriteriaSelected(SortCriteria criteria);
    }

    public SortCriteria selectedCriteria;
    public SortCriteriaSelectListener selectionListener;

    public SortCriteriaAdapter(@Nullable List<SortCriteria> data, SortCriteria selectedCriteria) {
        super(R.layout.item_sort_criteria, data);

        this.selectedCriteria = selectedCriteria;
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        SortCriteria item = (SortCriteria) o;
        TextView textView = helper.itemView.findViewById(R.id.text_view);
        ImageView ivCheck = helper.itemView.findViewById(R.id.iv_check);

        textView.setText(item.getLabel());
        // The check mark follows each item's own isSelected flag, not selectedCriteria, so a tap
        // does not move it until the items are updated and redrawn.
        if (item.isSelected()) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.GONE);
        }

        helper.itemView.setOnClickListener(v -> {
            // Without a listener, a tap changes nothing, not even selectedCriteria.
            if (selectionListener != null) {
                selectedCriteria = item;
                selectionListener.onCriteriaSelected(item);
            }
        });
    }
}
