/*
 * Lists past search queries as plain text rows, passing a tapped query to clickListener and a
 * long-pressed one to longClickListener.
 */
package app.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrizo.selrozo.R;

import app.search.db2.SearchQuery;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RecentSearchAdapter extends BaseQuickAdapter {

    public interface ItemClickListener {
        void onRecentSearchClick(SearchQuery query);
    }

    public interface ItemLongClickListener {
        void onRecentSearchLongClick(SearchQuery query);
    }

    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;

    public RecentSearchAdapter(@Nullable List<SearchQuery> data, ItemClickListener clickListener, ItemLongClickListener longClickListener) {
        super(R.layout.item_recent_search, data);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        SearchQuery item = (SearchQuery) o;
        // The row's root view is itself the TextView, so the layout must have no wrapper around
        // it.
        TextView textView = (TextView) helper.itemView;

        textView.setText(item.query);
        textView.setOnClickListener(v -> clickListener.onRecentSearchClick(item));
        textView.setOnLongClickListener(v -> {
            longClickListener.onRecentSearchLongClick(item);
            // Returning true marks the long press as handled, so Android does not deliver a normal
            // click after it.
            return true;
        });
    }
}
