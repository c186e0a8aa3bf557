/*
 * Holds a list row's view along with its text view and separator, found once by ID so callers
 * avoid repeated lookups.
 */
package app.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.valrizo.selrozo.R;

public class ItemViewHolder {
    public View itemView;
    public TextView textView;
    public View separator;

    public ItemViewHolder(View itemView) {
        this.itemView = itemView;
        textView = itemView.findViewById(R.id.text_view);
        separator = itemView.findViewById(R.id.separator);
    }
}
