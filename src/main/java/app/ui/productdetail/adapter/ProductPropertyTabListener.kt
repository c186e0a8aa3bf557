/*
 * Sets tab fonts by selection state: the newly selected tab gets rubik_medium, the tab being left
 * gets rubik_regular, and reselecting a tab changes nothing.
 */
package app.ui.productdetail.adapter

import com.google.android.material.tabs.TabLayout
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.productdetail.property.ProductPropertyDialogFragment

class ProductPropertyTabListener(
    private val fragment: ProductPropertyDialogFragment
) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        fragment.applyTabFont(tab, R.font.rubik_regular)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        fragment.applyTabFont(tab, R.font.rubik_medium)
    }
}
