/*
 * On a click, pushes a new CartFragment, created with a null argument, full screen through the
 * fragment's delegate, which must be a HomeActivity.
 */
package app.landevel.ui

import android.view.View
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.ui.cart.CartFragment
import com.valrizo.selrozo.ui.landeVel.LandeVelFragment

class CartClickListener
    (private val fragment: LandeVelFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        (fragment.delegate as HomeActivity).pushFullScreenFragment(CartFragment.newInstance(null))
    }

}
