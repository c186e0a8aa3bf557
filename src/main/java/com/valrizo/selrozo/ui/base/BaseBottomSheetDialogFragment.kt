/*
 * Base for bottom sheets whose shared layout holds a close button and a ViewStub that
 * onViewCreated fills with the subclass layout from getLayoutId. onCreateDialog builds the sheet
 * with the theme from getTheme and keeps it in bottomSheetDialog, whose back press dismisses it.
 * Views come from findViewCached, a per-id memo of findViewById that is cleared in onDestroyView.
 * Injection happens in onAttach before the superclass attaches.
 */
package com.valrizo.selrozo.ui.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrizo.selrozo.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import app.util.AppUtils
import com.tapadoo.alerter.Alerter

/**
 * Base BottomSheet Fragment
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onAttach(context: Context) {
        AppUtils.inject(this)
        super.onAttach(context)
    }

    /**
     * LayoutId to inflate into content view
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Set only in onCreateDialog; reading it before then throws because it is lateinit.
     */
    lateinit var bottomSheetDialog: BottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme resolves to getTheme, so subclasses change the sheet style by overriding that
        // method.
        bottomSheetDialog = object : BottomSheetDialog(requireContext(), theme) {

            override fun onBackPressed() {
                // Back press dismisses the sheet
                bottomSheetDialog.dismiss()
            }
        }
        return bottomSheetDialog
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetTheme_SanalMarket
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bottom_sheet_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Get control to view stub to insert content
        val contentView = requireView().findViewById<ViewStub>(R.id.contentView)
        // Inflate content view layout to view stub
        contentView.layoutResource = getLayoutId()
        // The stub can be inflated only once. The close button lookup comes after it because
        // findViewCached needs the fragment's view, which exists by this point.
        contentView.inflate()
        findViewCached<ImageView>(R.id.closeButton)!!.setOnClickListener { dismiss() }
    }

    fun showMessage(message: String) {
        // The alert is attached to the host activity, so requireActivity throws if the sheet is
        // not attached.
        Alerter.create(requireActivity()).apply {
            hideIcon()
            setTextAppearance(R.style.TextAppearance_SanalMarket_Subtitle1_White)
            setText(message)
            setBackgroundColorRes(R.color.basic_color_black_transparent)
            this.show()
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    open fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing drops references to the destroyed views, so the next view's lookups search
        // afresh.
        clearViewCache()
    }

    open fun <T : View> findViewCached(viewId: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached entry is reused; otherwise the current view is searched. With no view, the
        // method returns null and stores nothing.
        var view: T? = viewCache!![viewId] as T?

        if (view == null) {
            view = (this.view ?: return null).findViewById(viewId)
            viewCache!![viewId] = view
        }

        return view
    }
}
