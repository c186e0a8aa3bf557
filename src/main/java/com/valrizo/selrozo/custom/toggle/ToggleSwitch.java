/*
 * Gives BaseToggleSwitch single selection over the toggles held in toggleContainer. Setting a
 * position first repaints every child with the unchecked colours, then paints the chosen child
 * with the checked colours and hides the separators bordering it. The position is stored in
 * selectedPosition. positionChangeListener hears about a change only when notification is
 * requested and the new position differs from the stored one. resetPosition runs the base reset
 * and then moves back to position 0.
 */
package com.valrizo.selrozo.custom.toggle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valrizo.selrozo.R;

import app.ui.holder.ItemViewHolder;

public class ToggleSwitch
        extends BaseToggleSwitch {
    /**
     * Starts at 0, so a first call with position 0 sends no notification even when notify is true.
     */
    public int selectedPosition;

    public ToggleSwitch(Context context) {
        this(context, null);
    }

    @Override
    public void resetPosition() {
        super.resetPosition();
        // Notifies the listener only if the toggle was not already at 0, because this goes through
        // the notifying overload.
        setCheckedTogglePosition(0);
    }

    public ToggleSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setCheckedTogglePosition(int position) {
        this.setCheckedTogglePosition(position, true);
    }

    public void setCheckedTogglePosition(int position, boolean notify) {
        // Compared before selectedPosition is overwritten further down. For example, stored 2 and
        // new 2 gives false, while stored 2 and new 3 gives true.
        boolean shouldNotify = notify ? (this.selectedPosition != position) : false;
        ItemViewHolder itemViewHolder = null;
        // Clearing every child first leaves exactly one checked child, whichever was checked
        // before.
        for (int i = 0; i < this.toggleContainer.getChildCount(); ++i) {
            itemViewHolder = new ItemViewHolder(this.toggleContainer.getChildAt(i));
            this.applyToggleStyle(itemViewHolder, this.uncheckedBackgroundColor, this.uncheckedTextColor);
        }
        itemViewHolder = new ItemViewHolder(this.toggleContainer.getChildAt(position));
        this.applyToggleStyle(itemViewHolder, this.checkedBackgroundColor, this.checkedTextColor);
        // Separators next to the checked toggle are hidden
        for (int i = 0; i < this.toggleContainer.getChildCount() - 1; ++i) {
            View child = this.toggleContainer.getChildAt(i);
            TextView textView = (TextView)child.findViewById(R.id.text_view);
            View separator = child.findViewById(R.id.separator);
            // Hides the separator of the checked toggle and the one before it. INVISIBLE keeps the
            // layout space.
            if (i == position || i == position - 1) {
                separator.setVisibility(View.INVISIBLE);
            } else {
                separator.setVisibility(View.VISIBLE);
            }
        }
        this.selectedPosition = position;
        if (shouldNotify && this.positionChangeListener != null) {
            OnPositionChangeListener onPositionChangeListener = this.positionChangeListener;
            boolean isChecked = position == this.selectedPosition;
            onPositionChangeListener.onPositionChanged(position, isChecked);
        }
    }
}
