/*
 * Base spinner adapter that shows each item as a single TextView, taking labels and ids from the
 * subclass's extractLabel and extractId. It also maps an id back to a list position for setting a
 * spinner's selection.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.valrizo.selrozo.R;

import java.util.List;

public abstract class BaseSpinnerAdapter<T> extends BaseAdapter implements SpinnerAdapter {

    public static final Long INVALID_ID = -1L;

    public List<T> items;
    public Context context;


    public BaseSpinnerAdapter(List<T> elements, Context context) {
        this.items = elements;
        this.context = context;
    }

    /**
     * Returns the first position whose id matches, or 0 when none does, so an unknown id selects
     * the first item.
     */
    public int indexOfId(Long id) {
        for(int i = 0; i < items.size(); ++i) {
            if(extractId(items.get(i)) == id) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    // Items without a valid id use their position instead
    @Override
    public long getItemId(int position) {
        Long id = extractId(items.get(position));
        // For example, an item at position 3 whose id is -1 reports id 3.
        return INVALID_ID.equals(id) ? position : id.longValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T element = items.get(position);
        TextView labelView;
        // A recycled view is reused as the label, so the inflated layout's root must be a
        // TextView.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            labelView = (TextView) inflater.inflate(R.layout.spinner_item_textview, parent, false);
        } else {
            labelView = (TextView) convertView;
        }
        labelView.setText(extractLabel(element));
        return labelView;
    }

    public abstract String extractLabel(T element);

    public abstract long extractId(T element);

}
