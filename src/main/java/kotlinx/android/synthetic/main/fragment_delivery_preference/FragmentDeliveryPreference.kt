// Hand-written stand-in for the Kotlin Android Extensions accessors of layout fragment_delivery_preference: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.fragment_delivery_preference

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.R

/**
 * Each read calls findViewById on requireView() anew. Within one view lifetime it returns the same
 * instance, so an adapter set on it stays set.
 */
val Fragment.addressesRecyclerView: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.addressesRecyclerView)!!

/**
 * Typed ConstraintLayout, like deliveryPreferenceBottomSheet; both must be that class or a
 * subclass in the layout.
 */
val Fragment.addressSelectionBottomSheet: ConstraintLayout
    get() = requireView().findViewById<ConstraintLayout>(R.id.addressSelectionBottomSheet)!!

val Fragment.backButton: View
    get() = requireView().findViewById<View>(R.id.backButton)!!

val Fragment.chooseDifferentRegionButton: View
    get() = requireView().findViewById<View>(R.id.chooseDifferentRegionButton)!!

val Fragment.closeButton: View
    get() = requireView().findViewById<View>(R.id.closeButton)!!

/**
 * Typed CoordinatorLayout, so the layout view with this id must be a CoordinatorLayout or
 * subclass.
 */
val Fragment.containerCoordinatorLayout: CoordinatorLayout
    get() = requireView().findViewById<CoordinatorLayout>(R.id.containerCoordinatorLayout)!!

val Fragment.deliveryPreferenceBottomSheet: ConstraintLayout
    get() = requireView().findViewById<ConstraintLayout>(R.id.deliveryPreferenceBottomSheet)!!

val Fragment.deliveryPreferenceTitleTextView: MaterialTextView
    get() = requireView().findViewById<MaterialTextView>(R.id.deliveryPreferenceTitleTextView)!!

/**
 * divider is typed ImageView; a view of any other class fails with a ClassCastException at the
 * read.
 */
val Fragment.divider: ImageView
    get() = requireView().findViewById<ImageView>(R.id.divider)!!

/**
 * A MaterialCardView, so card-level calls such as setChecked or stroke settings need no cast. The
 * same holds for lastMileCardView and storePickCardView.
 */
val Fragment.donationCardView: MaterialCardView
    get() = requireView().findViewById<MaterialCardView>(R.id.donationCardView)!!

/**
 * MaterialCheckBox is a CompoundButton, so its checked state and change listener are reached
 * directly.
 */
val Fragment.donationCheckBox: MaterialCheckBox
    get() = requireView().findViewById<MaterialCheckBox>(R.id.donationCheckBox)!!

/**
 * Typed MaterialButton, so Material button properties such as icon and stroke can be set without
 * casting.
 */
val Fragment.donationConfirmButton: MaterialButton
    get() = requireView().findViewById<MaterialButton>(R.id.donationConfirmButton)!!

val Fragment.headLineTextView: MaterialTextView
    get() = requireView().findViewById<MaterialTextView>(R.id.headLineTextView)!!

val Fragment.lastMileCardView: MaterialCardView
    get() = requireView().findViewById<MaterialCardView>(R.id.lastMileCardView)!!

val Fragment.loginUserConstraint: ConstraintLayout
    get() = requireView().findViewById<ConstraintLayout>(R.id.loginUserConstraint)!!

val Fragment.logoImageView: ImageView
    get() = requireView().findViewById<ImageView>(R.id.logoImageView)!!

/**
 * The scroll position belongs to the view itself, so it is lost when the fragment's view is
 * recreated, even though this getter keeps working.
 */
val Fragment.nestedScrollView: NestedScrollView
    get() = requireView().findViewById<NestedScrollView>(R.id.nestedScrollView)!!

/**
 * This is a different id from addressesRecyclerView, and each RecyclerView needs its own adapter
 * and layout manager.
 */
val Fragment.savedAddressesRecyclerView: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.savedAddressesRecyclerView)!!

val Fragment.storePickCardView: MaterialCardView
    get() = requireView().findViewById<MaterialCardView>(R.id.storePickCardView)!!

val Fragment.topBarDeliveryPreferenceTitle: MaterialTextView
    get() = requireView().findViewById<MaterialTextView>(R.id.topBarDeliveryPreferenceTitle)!!

/**
 * topConstraint and loginUserConstraint are typed ConstraintLayout, so their layout views must be
 * that class or a subclass.
 */
val Fragment.topConstraint: ConstraintLayout
    get() = requireView().findViewById<ConstraintLayout>(R.id.topConstraint)!!

val Fragment.welcomeTextView: MaterialTextView
    get() = requireView().findViewById<MaterialTextView>(R.id.welcomeTextView)!!

val Fragment.whereToDeliverOrderTextView: MaterialTextView
    get() = requireView().findViewById<MaterialTextView>(R.id.whereToDeliverOrderTextView)!!

/**
 * The snake_case name matches the layout id as written. Reading it with no current view throws
 * IllegalStateException from requireView().
 */
val Fragment.white_top_background_view: View
    get() = requireView().findViewById<View>(R.id.white_top_background_view)!!
