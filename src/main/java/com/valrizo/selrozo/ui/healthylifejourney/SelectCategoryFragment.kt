/*
 * Shows a bottom sheet with three categories from the list passed to show(). show() also stores
 * the listener, makes the calling fragment the target and adds the sheet to that fragment's parent
 * manager. Each of the three cards, the close icon and the apply button gets a
 * CategorySelectClickListener with its own code and a reference to this fragment. The sheet is
 * registered on the app's event bus only between onStart and onStop. Views are fetched through an
 * id-to-view map that is cleared with the view.
 */
package com.valrizo.selrozo.ui.healthylifejourney

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.response.HealthyLifeJourney
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.util.AppUtils
import unnamed.CategorySelectClickListener
import app.core.ResourceIds
import java.util.HashMap
import javax.inject.Inject

class SelectCategoryFragment : BottomSheetDialogFragment(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    lateinit var categoryList: List<HealthyLifeJourney>
    lateinit var categoryListener: CategoryListener

    // Views looked up by id, kept until the view is destroyed.
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Lets fragments nested inside this sheet be injected from the injector given to this one.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    companion object {
        @JvmStatic
        fun show(
            fragment: Fragment,
            categoryList: List<HealthyLifeJourney>,
            categoryListener: CategoryListener
        ) {

            // Both fields are assigned before show() is called, so onViewCreated, which runs
            // later, finds them set.
            SelectCategoryFragment().apply {
                this.categoryList = categoryList
                this.categoryListener = categoryListener
                setTargetFragment(fragment, 0)
                show(fragment.parentFragmentManager, "CreateCampaignFragment")
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are ready before the base
        // class handles attaching.
        AppUtils.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Here theme calls the getTheme override below, so the dialog is built with the
        // bottom-sheet style.
        return object : BottomSheetDialog(requireContext(), theme) {}
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetTheme_SanalMarket
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_select_category, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onStart() {
        super.onStart()

        // Registering here and unregistering in onStop keeps each registration paired, and the
        // sheet is off the bus whenever it is stopped.
        AppUtils.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()

        AppUtils.getBus().unregister(this)
    }

    /**
     * Reads categoryList[0] through [2], so the list must hold at least three entries or the call
     * ends with an IndexOutOfBoundsException. The card showing entry i gets listener code i, the
     * close icon gets 3 and the apply button gets 4.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the system recreates has neither, as only show() gives them: it closes.
        if (!::categoryList.isInitialized) return dismiss()

        (findCachedViewById(ResourceIds.firstCategoryTextView) as AppCompatTextView).text =
            categoryList[0].category
        (findCachedViewById(ResourceIds.secondCategoryTextView) as AppCompatTextView).text =
            categoryList[1].category
        (findCachedViewById(ResourceIds.thirdCategoryTextView) as AppCompatTextView).text =
            categoryList[2].category

        (findCachedViewById(ResourceIds.firstCategoryCardView) as MaterialCardView).setOnClickListener(
            CategorySelectClickListener(
                0,
                this
            )
        )
        (findCachedViewById(ResourceIds.secondCategoryCardView) as MaterialCardView).setOnClickListener(
            CategorySelectClickListener(
                1,
                this
            )
        )
        (findCachedViewById(ResourceIds.thirdCategoryCardView) as MaterialCardView).setOnClickListener(
            CategorySelectClickListener(
                2,
                this
            )
        )
        (findCachedViewById(ResourceIds.closeImageView) as ImageView).setOnClickListener(
            CategorySelectClickListener(
                3,
                this
            )
        )
        (findCachedViewById(ResourceIds.applyButton) as AppCompatButton).setOnClickListener(
            CategorySelectClickListener(
                4,
                this
            )
        )
    }

    /**
     * Keeps one map entry per id. A stored null is a miss, so a missing view is searched again on
     * each call, and with no view the call returns null and stores nothing. Callers get a plain
     * View and cast it themselves.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache?.get(id)
        if (cachedView == null) {
            val root = this.view ?: return null
            cachedView = root.findViewById<View>(id)
            viewCache?.put(id, cachedView)
        }
        return cachedView
    }

    /**
     * Callback supplied through show() and kept in categoryListener; it takes the chosen
     * HealthyLifeJourney.
     */
    interface CategoryListener {
        fun onCategorySelected(selectedCategoryModel: HealthyLifeJourney)
    }
}
