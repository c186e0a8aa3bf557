/*
 * Shows a list of nutrition values, binding each into an item_nutrition_value row with its name in
 * tv_name and its value in tv_value.
 */
package app.productdetail.nutrition;

import androidx.annotation.Nullable;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.product.ProductNutritionValue;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProductNutritionAdapter extends BaseQuickAdapter {
    public ProductNutritionAdapter(@Nullable List<ProductNutritionValue> list) {
        super(R.layout.item_nutrition_value, list);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // Items are cast unchecked, so anything other than a ProductNutritionValue in the list
        // throws ClassCastException here.
        ProductNutritionValue productNutritionValue = (ProductNutritionValue) item;
        holder.setText(R.id.tv_name, productNutritionValue.getName());
        holder.setText(R.id.tv_value, productNutritionValue.getValue());
    }
}
