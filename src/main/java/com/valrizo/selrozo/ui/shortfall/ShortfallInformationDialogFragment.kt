/*
 * Shows, as a non-cancelable full-screen dialog, the cart lines that cannot be supplied. Which
 * buttons and hint text appear depends on the price still missing for checkout and on three flags
 * the caller sets. newInstance stores the list, the price and the proceed text as arguments, which
 * onCreate reads back, while the caller-set flags travel through the saved state instead.
 * onViewCreated wires three clicks to one listener class told apart by index, fills the list and
 * observes the presenter's message text. It also starts a user fetch whose result and error go to
 * callbacks that hold the presenter.
 */
package com.valrizo.selrozo.ui.shortfall

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.response.cart.UnavailableLineItem
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import java.io.Serializable
import javax.inject.Inject
import app.ui.adapter.UnavailableItemAdapter
import app.network.LoadingManager
import app.shortfall.ShortfallErrorCallback
import app.shortfall.ShortfallLocationObserver
import app.shortfall.ShortfallTextObserver
import app.util.AppUtils
import app.ui.DividerDecoration
import unnamed.ShortfallDialogClickListener

/**
 * Full-screen dialog listing cart lines that cannot be delivered. Arguments come from newInstance.
 * returnToCart, skipPriceInfo, hideContinueShopping and unavailableItemsMessage are read only in
 * onViewCreated, so they must be set before the view is created; the saved state keeps them.
 */
class ShortfallInformationDialogFragment : DialogFragment(), HasAndroidInjector {
    /**
     * Injected in onAttach before super, so it is ready when onViewCreated first reads it.
     */
    @Inject
    lateinit var presenter: ShortfallInformationDialogPresenter

    /**
     * Set only from ARG_UNAVAILABLE_ITEMS, so a fragment created without arguments leaves it
     * uninitialized and building the adapter in onViewCreated throws.
     */
    lateinit var unavailableLineItems: List<UnavailableLineItem>
    /**
     * Amount still missing for checkout, formatted with AppUtils.formatCurrency; only a value
     * above zero can show the price hint.
     */
    var priceLeftForCheckout: Int = 0
    lateinit var proceedText: String
    /**
     * When true it wins over every other flag in onViewCreated.
     */
    @JvmField var returnToCart: Boolean = false
    var unavailableItemsMessage: String? = null
    @JvmField var skipPriceInfo: Boolean = false
    /**
     * Read only in the price-hint branch, where it hides the continue-shopping text.
     */
    @JvmField var hideContinueShopping = false

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onAttach(context: Context) {
        AppUtils.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // The unchecked cast assumes newInstance stored a List<UnavailableLineItem>; a value
            // of another type fails here with ClassCastException.
            unavailableLineItems = getSerializable(ARG_UNAVAILABLE_ITEMS) as List<UnavailableLineItem>
            priceLeftForCheckout = getInt(ARG_PRICE_LEFT_FOR_CHECKOUT, 0)
            proceedText = getString(ARG_PROCEED_TEXT, "")
        }
        // A dialog the system recreates gets back the fields its caller set after newInstance.
        savedInstanceState?.run {
            // Present only when the system recreates the fragment; on a fresh start these fields
            // keep what the caller assigned.
            returnToCart = getBoolean("returnToCart")
            skipPriceInfo = getBoolean("skipPriceInfo")
            hideContinueShopping = getBoolean("hideContinueShopping")
            unavailableItemsMessage = getString("unavailableItemsMessage")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read back in onCreate exactly.
        outState.putBoolean("returnToCart", returnToCart)
        outState.putBoolean("skipPriceInfo", skipPriceInfo)
        outState.putBoolean("hideContinueShopping", hideContinueShopping)
        outState.putString("unavailableItemsMessage", unavailableItemsMessage)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.run {
            // Must run before the dialog gets its content, which is why it is here rather than in
            // onViewCreated.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The transparent window background lets the inflated layout supply the visible shape,
            // and MATCH_PARENT stretches the window across the screen.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_unavailable_items, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and a
        // recreated view registers a fresh one.
        presenter.messageLiveData.observe(viewLifecycleOwner, ShortfallTextObserver(this))

        // The shared listener picks its action from the index it is given
        requireView().findViewById<MaterialTextView>(R.id.tv_continue_shopping).setOnClickListener(ShortfallDialogClickListener(0, this))

        requireView().findViewById<MaterialButton>(R.id.btn_go_to_cart).setOnClickListener(ShortfallDialogClickListener(1, this))

        requireView().findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(ShortfallDialogClickListener(2, this))
        // Example: with returnToCart=false, skipPriceInfo=false and priceLeftForCheckout=500, the
        // middle branch shows the formatted 500 hint. With priceLeftForCheckout=0 the else branch
        // replaces the go-to-cart label with proceedText. With returnToCart=true that button is
        // hidden whatever the other values are.
        if (returnToCart) {
            requireView().findViewById<MaterialButton>(R.id.btn_go_to_cart).visibility = View.GONE
            requireView().findViewById<MaterialTextView>(R.id.tv_continue_shopping).text = getString(R.string.label_return_to_cart)
        } else if (!skipPriceInfo && priceLeftForCheckout > 0) {
            if (hideContinueShopping) {
                requireView().findViewById<MaterialTextView>(R.id.tv_continue_shopping).visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.tv_price_left_for_checkout).apply {
                visibility = View.VISIBLE
                text = getString(R.string.info_text_cart_status_limit_not_reached, AppUtils.formatCurrency(priceLeftForCheckout))
            }
        } else {
            requireView().findViewById<MaterialButton>(R.id.btn_go_to_cart).apply { text = proceedText }
        }
        // Each view creation builds a new layout manager, decoration and adapter from
        // unavailableLineItems.
        requireView().findViewById<RecyclerView>(R.id.rv_unavailable_items).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_unavailable_items).addItemDecoration(DividerDecoration(context))
        requireView().findViewById<RecyclerView>(R.id.rv_unavailable_items).adapter = UnavailableItemAdapter(unavailableLineItems, context)

        // A null or empty message leaves the text the layout already holds.
        if (!unavailableItemsMessage.isNullOrEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_unavailable_items).text = unavailableItemsMessage
        }

        // Every view creation starts a new user request through LoadingManager;
        // ShortfallLocationObserver and ShortfallErrorCallback receive the outcome and are given
        // the presenter, not the fragment.
        LoadingManager.getInstance().subscribeWithLoadingAndError(presenter.userRepositoryV2.getUser().toObservable(), ShortfallLocationObserver(presenter), ShortfallErrorCallback(presenter))
    }

    /**
     * DialogFragment applies this style when it builds the dialog.
     */
    override fun getTheme(): Int = R.style.LoadingDialogTheme

    interface OnShortfallCancelListener {
        fun onCancel()
    }

    interface OnShortfallRetryListener {
        fun onRetry()
    }

    interface OnShortfallConfirmListener {
        fun onConfirm()
    }

    companion object {
        const val ARG_UNAVAILABLE_ITEMS = "ARG_UNAVAILABLE_ITEMS"
        const val ARG_PRICE_LEFT_FOR_CHECKOUT = "ARG_PRICE_LEFT_FOR_CHECKOUT"
        const val ARG_PROCEED_TEXT = "ARG_PROCEED_TEXT"

        /**
         * Casting to Serializable throws ClassCastException if the list's runtime class does not
         * implement it.
         */
        @JvmStatic
        fun newInstance(unavailableLineItems: List<UnavailableLineItem>, priceLeftForCheckout: Int, proceedText: String) = ShortfallInformationDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_UNAVAILABLE_ITEMS, unavailableLineItems as Serializable)
                putInt(ARG_PRICE_LEFT_FOR_CHECKOUT, priceLeftForCheckout)
                putString(ARG_PROCEED_TEXT, proceedText)
            }
            // Back presses and touches outside do not dismiss the dialog.
            isCancelable = false
        }
    }

    /**
     * Set by the caller after newInstance and not written to the saved state, so a recreated
     * dialog has these listeners null.
     */
    @JvmField var proceedListener: OnShortfallCancelListener? = null

    @JvmField var dismissListener: OnShortfallRetryListener? = null

    @JvmField var closeListener: OnShortfallConfirmListener? = null
}
