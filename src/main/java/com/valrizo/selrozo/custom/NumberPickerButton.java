/*
 * A stepper control made of a subtract button, a counter text and an add button. It holds an
 * integer value within minValue..maxValue, changes it by step on taps, and shows value divided by
 * divider. init inflates the layout, reads styled attributes for the range, step, gravity,
 * backgrounds and text look, and then draws the starting value through updateValue. Every change
 * goes through updateValue, which rejects out-of-range values: above the maximum it calls
 * exceedMaxValueListener, and below the minimum it casts exceedMinValueListener to
 * CartItemPickerListener and shows a DeleteDialog for that cart item. add, subtract and setValue
 * report accepted changes to valueChangedListener.
 */
package com.valrizo.selrozo.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.data.model.response.cart.CartItemInfo;
import com.valrizo.selrozo.data.model.response.cart.SimpleProduct;

import app.core.common.AppStyleables;
import app.ui.adapter.CartAdapter;
import app.ui.adapter.CartItemPickerListener;
import com.chad.library.adapter.base.BaseViewHolder;

public class NumberPickerButton extends LinearLayout {

    public AttributeSet attrs;
    public Context context;

    /**
     * Raw stored value, not the shown number; it starts from the styled attribute, or -1 when that
     * attribute is absent.
     */
    public Integer value;
    public Integer maxValue;
    public Integer minValue;
    public Integer step;
    /**
     * Display scale: a value of 250 with divider 100 shows 2.5. Since the division is on doubles,
     * 0 gives Infinity or NaN rather than an exception.
     */
    public Integer divider;
    /**
     * When true, the shown number is truncated to an integer.
     */
    public Boolean integerPriority;
    public Integer addGravity;
    public Integer subtractGravity;

    public LinearLayout pickerLayout;
    public LinearLayout subtractButton;
    public LinearLayout addButton;
    public TextView counterTextView;
    public TextView unitTextView;
    public LinearLayout counterLayout;

    public ExceedMaxValueListener exceedMaxValueListener;
    public ExceedMinValueListener exceedMinValueListener;
    public ValueChangedListener valueChangedListener;

    public void setDivider(Integer divider) {
        this.divider = divider;
    }

    public void setDecimalNumber(Integer decimalNumber) {
    }


    public NumberPickerButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NumberPickerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    public NumberPickerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        init();
    }


    public final void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.layout_number_picker_button, this);

        // In the one-argument constructor attrs is null, so the values come only from the theme or
        // from the defaults given below.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                AppStyleables.NumberPickerButton, 0, 0);

        value = typedArray.getInteger(14, -1);
        maxValue = typedArray.getInteger(7, 25);
        minValue = typedArray.getInteger(8, 0);
        step = typedArray.getInteger(9, 1);
        divider = typedArray.getInteger(4, 1);
        integerPriority = typedArray.getBoolean(5, true);
        addGravity = typedArray.getInteger(1, Gravity.CENTER);
        subtractGravity = typedArray.getInteger(10, Gravity.CENTER);
        Drawable pickerBackground = typedArray.getDrawable(3);
        Drawable addButtonBackground = typedArray.getDrawable(2);
        Drawable subtractButtonBackground = typedArray.getDrawable(11);
        Drawable counterBackground = typedArray.getDrawable(13);
        int counterTextColor = typedArray.getColor(12, Color.WHITE);
        // The default is 12dp in pixels, since densityDpi / 160 is the dp scale: at 480 dpi that
        // gives 12 × 3 = 36 px.
        int counterTextSize = typedArray.getDimensionPixelSize(0, (int) (12 * (context.getResources().getDisplayMetrics().densityDpi / 160f)));
        // The same 12dp default applies to the vertical margin.
        int counterTextMargin = typedArray.getDimensionPixelSize(6, (int) (12 * (context.getResources().getDisplayMetrics().densityDpi / 160f)));

        pickerLayout = findViewById(R.id.number_picker_layout);
        subtractButton = findViewById(R.id.subtract_button);
        counterTextView = findViewById(R.id.number_counter_text_view);
        unitTextView = findViewById(R.id.number_counter_unit);
        counterLayout = findViewById(R.id.ll_number_counter);
        addButton = findViewById(R.id.add_button);

        // The picker background is set even when null, which clears the layout's own background;
        // the other three backgrounds keep the layout's values when their attribute is absent.
        pickerLayout.setBackground(pickerBackground);
        if(addButtonBackground != null) {
           findViewById(R.id.add_image_view).setBackground(addButtonBackground);
        }

        if(subtractButtonBackground != null){
            findViewById(R.id.subtract_image_view).setBackground(subtractButtonBackground);
        }

        if(counterBackground != null){
            counterLayout.setBackground(counterBackground);
        }

        counterTextView.setTextColor(counterTextColor);
        unitTextView.setTextColor(counterTextColor);
        counterTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, counterTextSize);
        unitTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, counterTextSize);

        // One params object is changed and given to both text views, so they share the same top
        // and bottom margins; the cast needs the counter's parent to be a LinearLayout.
        LayoutParams layoutParams = (LayoutParams) counterTextView.getLayoutParams();
        layoutParams.setMargins(0, counterTextMargin, 0, counterTextMargin);
        counterTextView.setLayoutParams(layoutParams);
        unitTextView.setLayoutParams(layoutParams);

        // No listeners can be set yet at this point. An out-of-range start value, such as the
        // default -1 against the default minimum 0, is rejected quietly, so the text keeps the
        // layout's content while the field holds -1 and the first add takes it to 0.
        updateValue(value);

        addButton.setGravity(addGravity);
        subtractButton.setGravity(subtractGravity);

        addButton.setOnClickListener(view -> add());
        subtractButton.setOnClickListener(view -> subtract());

        typedArray.recycle();
    }

    /**
     * Division is on doubles, so nothing is truncated here: 7 with divider 2 gives 3.5.
     */
    public final Double toDisplayValue(Integer value) {
        return value.doubleValue() / (double) divider;
    }

    /**
     * Accepts only minValue <= value <= maxValue, with both bounds inclusive; it returns true and
     * stores the value only then, and any rejected value leaves both the field and the text
     * unchanged.
     */
    public Boolean updateValue(Integer value) {
        if (value > maxValue) {
            if (exceedMaxValueListener != null) {
                // The listener gets the maximum, not the value that was attempted.
                exceedMaxValueListener.onExceedMaxValue(maxValue);
            }
            return false;
        }

        if (value < minValue) {
            // A listener set here must be a CartItemPickerListener, because it is cast to one
            // below; the delete flow uses that listener's adapter, product, cart item, picker and
            // holder.
            if (exceedMinValueListener != null) {
                // below the minimum the cart item is offered for deletion
                CartItemPickerListener pickerListener = (CartItemPickerListener) exceedMinValueListener;
                // Any delete dialog the adapter already holds is dismissed first, so repeated taps
                // below the minimum replace the dialog instead of stacking new ones.
                Dialog deleteDialog = pickerListener.controller.deleteDialog;
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                CartAdapter adapter = pickerListener.controller;
                // The adapter's context has to be a HomeActivity for this cast.
                HomeActivity activity = (HomeActivity) pickerListener.controller.context;
                SimpleProduct product = pickerListener.product;
                CartItemInfo cartItem = pickerListener.cartItemInfo;
                NumberPickerButton picker = pickerListener.button;
                BaseViewHolder holder = pickerListener.holder;
                // The new dialog is stored on the adapter before it is shown, so the next tap
                // below the minimum can find and dismiss it; confirming calls onDeleteConfirmed
                // with the captured cart item, picker and holder.
                adapter.deleteDialog = new DeleteDialog(activity, product, null, null,
                        () -> pickerListener.onDeleteConfirmed(cartItem, picker, holder));
                pickerListener.controller.deleteDialog.show();
            }

            return false;
        }

        // The first test compares an Integer with its own int value, which holds for any non-null
        // value, so integerPriority alone picks the branch. With divider 100 and value 250, true
        // shows "2" and false shows "2.5"; with value 1000, false shows "10.0".
        if ((value == value.intValue()) && integerPriority) {
            counterTextView.setText(String.valueOf(toDisplayValue(value).intValue()));
        } else {
            counterTextView.setText(String.valueOf(toDisplayValue(value)));
        }

        // The field is written only after the text, and only when the value is accepted.
        this.value = value;
        return true;
    }



    /**
     * public getter-setter methods
     */

    public void setExceedMaxValueListener(ExceedMaxValueListener exceedMaxValueListener) {
        this.exceedMaxValueListener = exceedMaxValueListener;
    }

    public void setExceedMinValueListener(ExceedMinValueListener exceedMinValueListener) {
        this.exceedMinValueListener = exceedMinValueListener;
    }

    public void setValueChangedListener(ValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    /**
     * The unit text stays hidden until a unit is set.
     */
    public void setUnit(String text) {
        unitTextView.setText(text);
        unitTextView.setVisibility(VISIBLE);
    }

    /**
     * A new bound does not re-check the current value; it applies from the next update.
     */
    public void setMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(Integer minValue) {
        this.minValue = minValue;
    }

    /**
     * An equal value is skipped and fires no callback. Unlike add and subtract,
     * valueChangedListener is called without a null check, so it must be set before setValue
     * changes the value.
     */
    public void setValue(Integer value) {
        if (!value.equals(this.value)) {
            Integer oldValue = this.value;
            if (updateValue(value)) {
                valueChangedListener.onValueChanged(oldValue, this.value);
            }
        }
    }

    public void setIntegerPriority(Boolean integerPriority) {
        this.integerPriority = integerPriority;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    /**
     * Enabled state is copied to each inner view, because disabling this layout alone does not
     * stop the child buttons' click listeners.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        subtractButton.setEnabled(enabled);
        counterTextView.setEnabled(enabled);
        addButton.setEnabled(enabled);
        pickerLayout.setEnabled(enabled);
        final View addImageView = findViewById(R.id.add_image_view);
        if (addImageView != null) {
            addImageView.setEnabled(enabled);
        }
        final View subtractIamgeView = findViewById(R.id.subtract_image_view);
        if (subtractIamgeView != null) {
            subtractIamgeView.setEnabled(enabled);
        }

    }

    /**
     * With value 24, step 1 and max 25, the first tap gives 25 and reports it; the next tap tries
     * 26, passes 25 to exceedMaxValueListener and reports nothing.
     */
    public void add() {
        Integer oldValue = this.value;
        if (updateValue(step + this.value)) {
            if(valueChangedListener!=null){
                valueChangedListener.onValueChanged(oldValue, this.value);
            }
        }
    }

    /**
     * With value 1, step 1 and min 0, the first update sets 0 and (1, 0) is reported. With value 0
     * the update to -1 is rejected and a delete dialog is offered if a listener is set; the clamp
     * then sets 0 again without a report. With step 5 and value 3, -2 is rejected, then the clamp
     * sets 0, but changed is false, so the change from 3 to 0 is not reported.
     */
    public void subtract() {
        Integer oldValue = this.value;
        Boolean changed = updateValue(this.value - step);
        // This runs whatever the first update's result was: whenever the value left is below step,
        // it is reset to 0, and updateValue rejects that reset if minValue is above 0.
        if (this.value < step) {
            updateValue(0);
        }

        if (changed) {
            if (valueChangedListener != null) {
                valueChangedListener.onValueChanged(oldValue, this.value);
            }
        }
    }

    public interface ExceedMaxValueListener {
        void onExceedMaxValue(int maxValue);
    }

    /**
     * Declares no methods; updateValue uses it only through the cast to CartItemPickerListener.
     */
    public interface ExceedMinValueListener {
    }

    public interface ValueChangedListener {
        void onValueChanged(Integer oldValue, Integer newValue);
    }

}
