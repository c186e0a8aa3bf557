/*
 * Opens a product list built from the fragment's current campaign.
 */
package app.campaigns.detail

import android.view.View
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.data.model.response.product.ProductListCriteria
import com.valrizo.selrozo.ui.campaigns.detail.CampaignDetailFragment
import com.valrizo.selrozo.ui.productlist.ProductListFragment

//Instance for handling View all products btn click and navigate to product list
class ProductListClickListener(private val fragment: CampaignDetailFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The criteria come from fragment.campaign, and the cast below requires the host activity
        // to be a HomeActivity so the list can be pushed as a child fragment.
        val fr =
            ProductListFragment.newInstance(ProductListCriteria.createFromCampaign(fragment.campaign))
        (fragment.homeActivity as HomeActivity).pushChildFragment(fr)
    }
}
