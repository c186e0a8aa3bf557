/*
 * Reacts to a cart-and-user pair by opening CheckoutActivity with the cart, user, phone number and
 * delivery details as extras, then asking HomeActivity to remove the OTP fragment. Both halves of
 * the pair must be non-null, and the fragment's delegate must be a HomeActivity.
 */
package app.di.otp

import android.content.Intent
import androidx.lifecycle.Observer
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.data.model.ServiceArea
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.user.model.UserInfo
import com.valrizo.selrozo.ui.checkout.CheckoutActivity
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpFragment
import java.io.Serializable

class AnonymousOtpCheckoutNavigator(private val fragment: AnonymousUserOtpFragment) :
    Observer<Pair<CartInfo?, UserInfo?>> {

    override fun onChanged(value: Pair<CartInfo?, UserInfo?>) {
        // Unwraps both halves up front, so a null cart or user throws NullPointerException before
        // any Intent is built.
        val it = value.first!! to value.second!!
        val intent = Intent(fragment.requireActivity(), CheckoutActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("EXTRA_CHECKOUT_ID", it.first.line.id)
        intent.putExtra("ARG_USER", it.second.user)
        intent.putExtra("EXTRA_CART", it.first as Serializable)
        intent.putExtra("EXTRA_PHONE_NUMBER", it.second.user?.phoneNumber)
        if (it.second.locationInfo.serviceAreaObjectType == ServiceArea.FOUNDATION)
            intent.putExtra("EXTRA_IS_FOUNDATION_MODE", true)
        intent.putExtra("ARG_DELIVERY_MODEL", it.first.line.deliveryModel)
        fragment.startActivity(intent)
        (fragment.delegate as HomeActivity).removeFragment(fragment)
    }

}
