/*
 * Shows a product's nutrition facts as a vertical list. onCreate reads the property infos from the
 * arguments. onViewCreated turns each one into a key and value pair and hands the pairs to a
 * ProductNutritionAdapter, with a divider between rows.
 */
package com.valrizo.selrozo.ui.productdetail.property.nutritional

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.productdetail.nutrition.ProductNutritionAdapter
import app.ui.DividerDecoration
import com.branotra.sm.data.product.ProductPropertyInfo
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.response.product.ProductNutritionValue
import kotlinx.android.synthetic.main.fragment_product_nutritional.*

class ProductNutritionalFragment : Fragment() {

    // This is set only when arguments exist; without them it stays uninitialized and onViewCreated
    // throws when it reads it.
    lateinit var propertyInfos: ArrayList<ProductPropertyInfo>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            propertyInfos = it.getSerializable("ARG_PROPERTY_INFOS") as ArrayList<ProductPropertyInfo>
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_product_nutritional, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty list leaves the recycler view with no layout manager or adapter, so nothing is
        // drawn.
        if (!propertyInfos.isEmpty()) {
            val productPropertyList = ArrayList<ProductNutritionValue>()
            for (propertyInfo in propertyInfos) {
                // Destructuring takes the third and fourth components of each property info as key
                // and value and ignores the first two.
                val (_, _, key, value) = propertyInfo
                productPropertyList.add(ProductNutritionValue(key, value))
            }

            recycler_view.layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
            )
            val divider: RecyclerView.ItemDecoration = DividerDecoration(context, R.drawable.nutrition_facts_divider)
            recycler_view.addItemDecoration(divider)
            recycler_view.adapter =
                    ProductNutritionAdapter(productPropertyList)
        }
    }

}
