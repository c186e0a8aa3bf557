/*
 * Updates the fragment from each UserInfo. It records whether the user is logged in and stores the
 * first name. When a name exists, it writes a greeting into the welcome text with only the name
 * coloured.
 */
package app.delivery.preference

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.user.model.UserInfo
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment

class WelcomeMessageObserver(private val fragment: DeliveryPreferenceFragment): Observer<UserInfo> {

    override fun onChanged(info: UserInfo) {
                fragment.showAddresses = info.isLoggedIn
                fragment.firstName = info.user?.firstName
                // With no user or no first name, the welcome text is left as it was.
                fragment.firstName?.let { firstName ->
                    val hello = fragment.getString(R.string.hello_text)
                    val welcomeMessage =
                        "$hello ${(firstName.toLowerCase()).capitalize()},"
                    // The span starts one place past the greeting to skip the space, and it covers
                    // firstName.length characters. If hello_text were "Hi" and the name "ALI", the
                    // text is "Hi Ali," and the span runs from 3 up to 6 exclusive, so it colours
                    // the name but not the comma.
                    val startIndex = hello.length + 1
                    val endIndex = startIndex + firstName.length
                    val spannable = SpannableStringBuilder(welcomeMessage)
                    spannable.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                fragment.requireContext(),
                                R.color.brand_color_primary_700
                            )
                        ), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    fragment.requireView().findViewById<MaterialTextView>(R.id.welcomeTextView).setText(spannable)
                }
        }
}
