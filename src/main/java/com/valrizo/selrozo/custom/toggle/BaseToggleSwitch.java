/*
 * The constructor reads android:entries from the XML attributes and inflates one item_toggle per
 * entry into the layout itself. It gives each toggle an equal share of the width and a click
 * listener that calls the abstract setCheckedTogglePosition with that toggle's index, then shows
 * every toggle unchecked. The four colours come from app resources and are fixed at construction;
 * applyToggleStyle is where a toggle is painted. The listener is only stored here, for subclasses
 * to notify.
 */
package com.valrizo.selrozo.custom.toggle;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.valrizo.selrozo.R;

import app.ui.holder.ItemViewHolder;

/**
 * A row of toggles, one per entry of android:entries (item_toggle each), of which the subclass
 * keeps one checked. A tap on a toggle checks it.
 */
public abstract class BaseToggleSwitch extends LinearLayout {
    public LinearLayout toggleContainer;
    public int checkedBackgroundColor;
    public int checkedTextColor;
    public int uncheckedBackgroundColor;
    public int uncheckedTextColor;
    public OnPositionChangeListener positionChangeListener;

    public BaseToggleSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The switch is its own container, so the toggles are its direct children.
        toggleContainer = this;
        checkedBackgroundColor = ContextCompat.getColor(context, R.color.colorPrimary);
        checkedTextColor = ContextCompat.getColor(context, R.color.white);
        uncheckedBackgroundColor = ContextCompat.getColor(context, R.color.pale_grey);
        uncheckedTextColor = ContextCompat.getColor(context, R.color.gunmetal);
        // Only entries is requested, so it is index 0 in the array read next.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, new int[]{android.R.attr.entries});
        CharSequence[] entries = typedArray.getTextArray(0);
        typedArray.recycle();
        // Without android:entries no toggles are made and resetPosition is not called.
        if (entries != null) {
            for (int i = 0; i < entries.length; i++) {
                View toggle = LayoutInflater.from(context).inflate(R.layout.item_toggle, toggleContainer, false);
                new ItemViewHolder(toggle).textView.setText(entries[i]);
                // An effectively final copy, so each lambda captures its own index, for example 2
                // for the third toggle.
                int position = i;
                toggle.setOnClickListener(v -> setCheckedTogglePosition(position));
                // Zero width with weight 1 splits the row equally: three entries get a third each.
                toggleContainer.addView(toggle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            // The switch starts with no toggle checked until the subclass checks one.
            resetPosition();
        }
    }

    public abstract void setCheckedTogglePosition(int position);

    public void setOnToggleSwitchChangeListener(OnPositionChangeListener listener) {
        this.positionChangeListener = listener;
    }

    /** Shows every toggle unchecked. */
    public void resetPosition() {
        for (int i = 0; i < toggleContainer.getChildCount(); i++) {
            // Every child is wrapped in a new ItemViewHolder to reach its text view.
            applyToggleStyle(new ItemViewHolder(toggleContainer.getChildAt(i)), uncheckedBackgroundColor, uncheckedTextColor);
        }
    }

    public void applyToggleStyle(ItemViewHolder holder, int backgroundColor, int textColor) {
        holder.itemView.setBackgroundColor(backgroundColor);
        holder.textView.setTextColor(textColor);
    }
}
