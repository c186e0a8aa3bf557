package app.productdetail.nutrition;

import androidx.annotation.Nullable;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.product.ProductNutritionValue;

import java.util.List;

import n0.f.a.c.a.b_2;
import n0.f.a.c.a.e;

/**
 * One item_nutrition_value row per entry; the list passed in may be null.
 */
public class ProductNutritionAdapter extends b_2 {
    public ProductNutritionAdapter(@Nullable List<ProductNutritionValue> list) {
        super(R.layout.item_nutrition_value, list);
    }

    @Override
    public void e(e holder, Object item) {
        // The cast is unchecked, so the list must hold only ProductNutritionValue objects.
        ProductNutritionValue productNutritionValue = (ProductNutritionValue) item;
        holder.d(R.id.tv_name, productNutritionValue.getName());
        holder.d(R.id.tv_value, productNutritionValue.getValue());
    }
}
