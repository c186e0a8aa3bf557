/*
 * Displays a product's detail sections as swipeable pages with matching tabs, in a full-screen
 * dialog without a title. newInstance puts the list of ProductDetail entries and the starting page
 * index into the arguments, and onCreate reads them back. onViewCreated builds a pager adapter
 * over the list, jumps to the chosen page, links the TabLayout to the pager and gives the starting
 * tab a medium font. Tab changes and the close icon are handed to separate listener objects that
 * receive this fragment.
 */
package com.valrizo.selrozo.ui.productdetail.property

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.response.product.ProductDetail
import app.ui.productdetail.adapter.ProductDetailsPagerAdapter
import app.ui.productdetail.adapter.ProductPropertyDismissListener
import app.ui.productdetail.adapter.ProductPropertyTabListener

class ProductPropertyDialogFragment : DialogFragment() {
    /**
     * Filled from the arguments in onCreate, so the fragment must be made through newInstance or
     * given the same arguments.
     */
    lateinit var productDetails: ArrayList<ProductDetail>
    /**
     * Zero-based index of the page shown first; it also picks which tab gets the medium font. It
     * stays 0 when the argument is absent.
     */
    var selectedPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productDetails = it.getSerializable(ARG_PRODUCT_DETAILS) as ArrayList<ProductDetail>
            selectedPosition = it.getInt(ARG_SELECTED_POSITION, 0)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dialog_product_property, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = ProductDetailsPagerAdapter(childFragmentManager, productDetails)
        requireView().findViewById<ViewPager>(R.id.vp_properties).adapter = adapter
        // The jump happens before the TabLayout is linked and without animation, so
        // setupWithViewPager finds the page already current and selects its tab.
        requireView().findViewById<ViewPager>(R.id.vp_properties).setCurrentItem(selectedPosition, false)

        requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(
                requireView().findViewById<ViewPager>(R.id.vp_properties))

        // getTabAt returns null when selectedPosition is outside the tab range, and applyTabFont
        // then does nothing. For example, index 2 with three details styles the third tab.
        applyTabFont(requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(selectedPosition), R.font.rubik_medium)
        requireView().findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(ProductPropertyTabListener(this))
        requireView().findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(ProductPropertyDismissListener(this))
    }

    /**
     * Sets the font resource on one tab label. The cast expects a TextView, which applyTabFont
     * checks before posting.
     */
    class FontApplyTask(private val view: View, private val fragment: ProductPropertyDialogFragment,
                        @param:FontRes private val id: Int) : Runnable {
        override fun run() {
            (view as TextView).typeface = ResourcesCompat.getFont(fragment.requireContext(), id)
        }
    }

    /**
     * Walks the tab's child views and queues the font change on each TextView child instead of
     * applying it at once. It runs when that view's message queue processes it. A null tab or null
     * tab view skips everything.
     */
    fun applyTabFont(tab: TabLayout.Tab?, @FontRes id: Int) {
        tab?.view?.children?.forEach { tabChild ->
            if (tabChild is TextView) {
                tabChild.post(FontApplyTask(tabChild, this@ProductPropertyDialogFragment, id))
            }
        }
    }

    /**
     * DialogFragment uses the style returned here when it builds the dialog.
     */
    override fun getTheme(): Int {
        return R.style.LoadingDialogTheme
    }

    companion object {
        private const val ARG_PRODUCT_DETAILS = "ARG_PRODUCT_DETAILS"
        private const val ARG_SELECTED_POSITION = "ARG_SELECTED_POSITION"
        @JvmStatic
        fun newInstance(productDetails: ArrayList<ProductDetail>, selectedPosition: Int): ProductPropertyDialogFragment {
            val fragment = ProductPropertyDialogFragment()
            val args = Bundle().apply {
                putSerializable(ARG_PRODUCT_DETAILS, productDetails)
                putInt(ARG_SELECTED_POSITION, selectedPosition)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
