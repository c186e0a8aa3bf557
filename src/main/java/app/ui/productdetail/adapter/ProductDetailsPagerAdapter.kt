/*
 * Builds one pager page per product detail, taking the page count and titles straight from the
 * list. Each page is a new fragment, chosen by the detail's body: a nutritional page that gets the
 * property infos under ARG_PROPERTY_INFOS, or a description page that gets the body under
 * ARG_TEXT. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed.
 */
package app.ui.productdetail.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valrizo.selrozo.data.model.response.product.ProductDetail
import com.valrizo.selrozo.ui.productdetail.property.description.ProductDescriptionFragment
import com.valrizo.selrozo.ui.productdetail.property.nutritional.ProductNutritionalFragment

class ProductDetailsPagerAdapter(
        fragmentManager: FragmentManager,
        private val productDetails: ArrayList<ProductDetail>
) : FragmentPagerAdapter(
        fragmentManager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {

    override fun getCount(): Int {
        return productDetails.size
    }

    override fun getItem(position: Int): Fragment {
        val productDetail = productDetails[position]
        val body = productDetail.body
        // A null or empty body picks the nutritional page; any other text, even only spaces, picks
        // the description page.
        return if (body.isNullOrEmpty()) {
            ProductNutritionalFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ARG_PROPERTY_INFOS", ArrayList(productDetail.propertyInfos))
                }
            }
        } else {
            ProductDescriptionFragment().apply {
                arguments = Bundle().apply {
                    putString("ARG_TEXT", productDetail.body)
                }
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return productDetails[position].title
    }
}
