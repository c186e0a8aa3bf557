/*
 * Reacts to the unit radio buttons on the product detail screen by switching the product's cart
 * unit and reconfiguring the fragment's number picker for that unit. Choosing rb_piece divides the
 * current picker value by the alternative unit value and applies the alternative unit's maximum,
 * divider, integer priority and step. Choosing rb_kg multiplies the value back and applies the
 * base unit's settings through applyBaseUnit. In both branches the picker is configured before its
 * value is updated.
 */
package app.productdetail;

import android.widget.RadioGroup;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.custom.NumberPickerButton;
import com.valrizo.selrozo.data.model.ProductModel;
import com.valrizo.selrozo.ui.productdetail.ProductDetailFragment;


public class UnitCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final ProductDetailFragment fragment;
    public final ProductModel model;

    public UnitCheckedListener(ProductDetailFragment productDetailFragment, ProductModel productModel) {
        this.fragment = productDetailFragment;
        this.model = productModel;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // This flag is set on every checked change, even for ids that match neither button, and
        // before any picker work is done.
        this.fragment.unitCheckPending = true;
        if (R.id.rb_piece == checkedId) {
            this.model.setCartUnit(this.model.getAlternativeUnit().name());
            ProductDetailFragment productDetailFragment = this.fragment;
            ProductModel productModel = this.model;
            Integer num = productDetailFragment.numberPickerButton.value;
            if (productDetailFragment == null) {
                throw null;
            }
            // Integer division truncates, so a value of 2700 with an alternative unit value of 500
            // becomes 5, and switching back yields 2500, losing the remainder. The picker value is
            // unboxed here, so it must not be null.
            num = num / productModel.getAlternativeUnitValue();
            productDetailFragment.numberPickerButton.setMaxValue(productModel.getAlternativeUnitMaxAmount());
            productDetailFragment.numberPickerButton.setDivider(productModel.getAlternativeUnit().toBase(1.0d));
            productDetailFragment.numberPickerButton.setIntegerPriority(productModel.getAlternativeUnit().getShiftAmount().equals(Integer.valueOf(0)));
            productDetailFragment.numberPickerButton.setStep(productModel.getAlternativeUnitIncrementAmount());
            if (num > productModel.getAlternativeUnitMaxAmount()) {
                // Clamp to the largest step-aligned amount not above the maximum
                Integer alternativeUnitMaxAmount = productModel.getAlternativeUnitMaxAmount();
                // For example, a maximum of 23 with a step of 5 gives 23 - 3 = 20; a step of zero
                // would make the remainder throw ArithmeticException.
                num = Integer.valueOf(alternativeUnitMaxAmount - Integer.valueOf(alternativeUnitMaxAmount % productModel.getAlternativeUnitIncrementAmount()));
            }
            productDetailFragment.numberPickerButton.updateValue(num);
        } else if (R.id.rb_kg == checkedId) {
            this.model.setCartUnit(this.model.getUnit().name());
            ProductModel productModel2 = this.model;
            NumberPickerButton numberPickerButton = this.fragment.numberPickerButton;
            applyBaseUnit(productModel2, numberPickerButton, numberPickerButton.value);
        }
    }

    /**
     * Switches the picker back to the product's base unit: the value in alternative units is
     * converted back, and clamped to the largest step-aligned amount not above the maximum.
     */
    private static void applyBaseUnit(ProductModel product, NumberPickerButton picker, Integer value) {
        Integer amount = value * product.getAlternativeUnitValue();
        picker.setMaxValue(product.getMaxAmount());
        picker.setDivider(product.getUnit().toBase(1.0d));
        picker.setIntegerPriority(product.getUnit().getShiftAmount().equals(0));
        picker.setStep(product.getIncrementAmount());
        if (amount > product.getMaxAmount()) {
            amount = product.getMaxAmount() - product.getMaxAmount() % product.getIncrementAmount();
        }
        picker.updateValue(amount);
    }
}
