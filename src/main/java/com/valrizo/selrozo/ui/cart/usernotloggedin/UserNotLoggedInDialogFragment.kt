/*
 * Shows a bottom sheet with create-account, login and continue buttons. showDialog packs a boolean
 * into the arguments and records the calling fragment as target. onCreate reads that boolean back,
 * and onViewCreated wires each button to a UserNotLoggedInClickListener and decides whether the
 * continue area stays visible.
 */
package com.valrizo.selrozo.ui.cart.usernotloggedin

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.update.UpdateFlags
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.base.BaseBottomSheetDialogFragment
import kotlinx.android.synthetic.main.fragment_bottom_sheet_user_not_logged_in.*
import unnamed.UserNotLoggedInClickListener

class UserNotLoggedInDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Stays false when no arguments bundle was supplied, and false hides the continue area.
     */
    private var isFromCartFragment = false

    companion object {

        private const val ARG_IS_FROM_CART_FRAGMENT = "ARG_IS_FROM_CART_FRAGMENT"

        @JvmStatic
        fun showDialog(fragment: Fragment, isFromCartFragment: Boolean) {
            val dialog = UserNotLoggedInDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_FROM_CART_FRAGMENT, isFromCartFragment)
                }
                // The caller becomes the target fragment with request code 0, and the sheet is
                // shown in the caller's parent manager under a fixed tag.
                setTargetFragment(fragment, 0)
            }
            dialog.show(fragment.parentFragmentManager, "UserNotLoggedInDialogFragment")
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bottom_sheet_user_not_logged_in
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            isFromCartFragment = getBoolean(ARG_IS_FROM_CART_FRAGMENT)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each listener gets an index (0, 1 or 2) plus this dialog; what each index does is
        // decided inside UserNotLoggedInClickListener.
        createAccountButton.setOnClickListener(UserNotLoggedInClickListener(0, this))
        loginButton.setOnClickListener(UserNotLoggedInClickListener(1, this))
        logoutContinueButton.setOnClickListener(UserNotLoggedInClickListener(2, this))

        // Both conditions must hold to keep the continue area; opened from the cart while
        // networkAllowed is false, it is still set to GONE.
        if (isFromCartFragment && UpdateFlags.networkAllowed)
            Unit
        else {
            continueButtonView.visibility = View.GONE
        }

    }

}
