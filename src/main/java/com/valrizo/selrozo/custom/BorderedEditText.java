/*
 * EditText that adds the custom state_error drawable state whenever an error message is set, so a
 * state-list background can draw an error look. Both setError overloads update the flag, then make
 * the view rebuild its drawable state.
 */
package com.valrizo.selrozo.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.valrizo.selrozo.R;

public class BorderedEditText extends AppCompatEditText {
    public BorderedEditText(Context context) {
        super(context);
    }

    public BorderedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The one extra state that onCreateDrawableState merges in while hasError is true.
     */
    public static final int[] errorStateSet = { R.attr.state_error };
    public boolean hasError = false;

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks the parent for one more free slot than requested, so mergeDrawableStates has room
        // to append state_error.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (hasError) {
            mergeDrawableStates(drawableState, errorStateSet);
        }
        return drawableState;
    }

    @Override
    public void setError(CharSequence error) {
        // A null error clears the flag. It is set before refreshDrawableState, which calls back
        // into onCreateDrawableState and reads it.
        hasError = error != null;
        super.setError(error);
        refreshDrawableState();
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        // Same rule as the single-argument overload, so setting an error with an icon also toggles
        // the error state.
        hasError = error != null;
        super.setError(error, icon);
        refreshDrawableState();
    }
}
