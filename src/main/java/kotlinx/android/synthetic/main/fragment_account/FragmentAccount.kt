// Hand-written stand-in for the Kotlin Android Extensions accessors of layout fragment_account: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.fragment_account

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.valrizo.selrozo.R
import com.valrizo.selrozo.custom.AccountButton

/**
 * These getters throw IllegalStateException when read while the fragment has no view, for example
 * from a callback that arrives after onDestroyView.
 */
val Fragment.accountSettingsButton: View
    get() = requireView().findViewById<View>(R.id.accountSettingsButton)!!

val Fragment.addressesButton: View
    get() = requireView().findViewById<View>(R.id.addressesButton)!!

val Fragment.customerServiceButton: View
    get() = requireView().findViewById<View>(R.id.customerServiceButton)!!

val Fragment.demandSuccessTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.demandSuccessTextView)!!

val Fragment.demandSuggestionsButton: View
    get() = requireView().findViewById<View>(R.id.demandSuggestionsButton)!!

val Fragment.emailTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.emailTextView)!!

val Fragment.enlightenmentInfoButton: View
    get() = requireView().findViewById<View>(R.id.enlightenmentInfoButton)!!

val Fragment.environmentChoiceButton: View
    get() = requireView().findViewById<View>(R.id.environmentChoiceButton)!!

val Fragment.healthyLifeJourneyButton: View
    get() = requireView().findViewById<View>(R.id.healthyLifeJourneyButton)!!

/**
 * A ConstraintLayout Group applies its visibility to every view it references, so one
 * setVisibility call shows or hides the whole logged-in set.
 */
val Fragment.loggedInUserGroup: Group
    get() = requireView().findViewById<Group>(R.id.loggedInUserGroup)!!

/**
 * This is a separate lookup from loggedInUserGroup. Nothing here keeps the two groups showing
 * opposite states; the caller must set both.
 */
val Fragment.loggedOutUserGroup: Group
    get() = requireView().findViewById<Group>(R.id.loggedOutUserGroup)!!

val Fragment.loginOrSignUpButton: View
    get() = requireView().findViewById<View>(R.id.loginOrSignUpButton)!!

val Fragment.logoutButton: View
    get() = requireView().findViewById<View>(R.id.logoutButton)!!

/**
 * Returned as TextView; any formatting of the amount shown in it happens in the calling code.
 */
val Fragment.moneyAmountTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.moneyAmountTextView)!!

/**
 * moneyLayout is typed View, enough for visibility and click handling.
 */
val Fragment.moneyLayout: View
    get() = requireView().findViewById<View>(R.id.moneyLayout)!!

val Fragment.myCreditsButton: View
    get() = requireView().findViewById<View>(R.id.myCreditsButton)!!

val Fragment.myFavoritesButton: View
    get() = requireView().findViewById<View>(R.id.myFavoritesButton)!!

val Fragment.myMoneyCardsButton: View
    get() = requireView().findViewById<View>(R.id.myMoneyCardsButton)!!

val Fragment.myOrdersButton: View
    get() = requireView().findViewById<View>(R.id.myOrdersButton)!!

val Fragment.myShoppingListButton: View
    get() = requireView().findViewById<View>(R.id.myShoppingListButton)!!

/**
 * Also a Group, so the same rule holds: its visibility spreads to every view it references.
 */
val Fragment.notRegisterenToMoneyGroup: Group
    get() = requireView().findViewById<Group>(R.id.notRegisterenToMoneyGroup)!!

/**
 * Typed AccountButton, so the view with this id in the layout must be of that class. Anything else
 * fails with a ClassCastException where it is read.
 */
val Fragment.regionButton: AccountButton
    get() = requireView().findViewById<AccountButton>(R.id.regionButton)!!

val Fragment.trackOrdersButton: View
    get() = requireView().findViewById<View>(R.id.trackOrdersButton)!!

/**
 * Each read walks the tree again; cache the view in a local when setting several properties in a
 * row.
 */
val Fragment.usernameTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.usernameTextView)!!

/**
 * Like every getter here, it throws NullPointerException when the current view tree has no view
 * with this id.
 */
val Fragment.versionInfoTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.versionInfoTextView)!!
