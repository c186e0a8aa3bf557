/*
 * Base for home screens that show a toolbar above their own content. onCreateView inflates a
 * shared action bar layout, and onViewCreated fills its ViewStub with the layout from getLayoutId.
 * Views are looked up through findViewCached, which memoises findViewById results per id and is
 * emptied in onDestroyView, so a recreated view is searched afresh. Injection runs in onAttach,
 * and back navigation removes the fragment through the home activity when one is present.
 */
package com.valrizo.selrozo.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.appbar.MaterialToolbar
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.common.BaseHomeFragment
import app.home.navigation.FilterState
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import app.util.AppUtils

abstract class BaseActionBarFragment : BaseHomeFragment(), HasAndroidInjector {

    /**
     * Read through the view cache, so it must only be used while the fragment's view exists; with
     * no view, findViewCached returns null and the cast throws.
     */
    val toolbar: MaterialToolbar get() = findViewCached<View>(R.id.includeToolbar) as MaterialToolbar

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected fields are already set when the
        // superclass attach logic and later callbacks run.
        AppUtils.inject(this)
        super.onAttach(context)
    }

    override fun getHomeItem(): FilterState? {
        return null
    }

    /**
     * LayoutId to inflate into content view, after default app bar is inflated
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Show provided title in app bar
     */
    fun showTitle(@StringRes titleResId: Int) {
        val title = getString(titleResId)
        // These lookups assume the shared layout is inflated. The title is shown in place of the
        // logo, which is hidden.
        findViewCached<AppCompatTextView>(R.id.tv_title)!!.text = title
        findViewCached<LinearLayoutCompat>(R.id.ll_title_content)!!.visibility = View.VISIBLE
        findViewCached<ImageView>(R.id.logoImageView)!!.visibility = View.GONE
    }

    /**
     * Set Navigation Icon and click listener for provided drawable resource id
     */
    fun setNavigationIconRes(@DrawableRes iconRes: Int) {
        toolbar.setNavigationIcon(iconRes)
        // Tapping the navigation icon takes the same path as a back press.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_base_action_bar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundResource(R.color.basic_color_white)
        // Get control to view stub to insert content
        val contentView = requireView().findViewById<ViewStub>(R.id.contentView)
        // Inflate content view layout to view stub
        contentView.layoutResource = getLayoutId()
        // This must run once per view, after super.onViewCreated. A ViewStub can be inflated only
        // once, and it is then replaced in the hierarchy by the content layout.
        contentView.inflate()
    }

    override fun onBackPressed() {
        AppUtils.hideKeyboard(activity)
        // When the superclass supplies a home activity, the fragment is removed through
        // HomeActivity; otherwise the host activity handles the back press.
        val homeActivity = homeActivity
        if (homeActivity != null) {
            (homeActivity as HomeActivity).removeFragment(this)
        } else {
            requireActivity().onBackPressed()
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    open fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    open fun <T : View> findViewCached(viewId: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached entry is reused as is. On a miss, findViewById runs on the current view; with
        // no view yet, the method returns null and caches nothing.
        var view: T? = viewCache!![viewId] as T?

        if (view == null) {
            view = (this.view ?: return null).findViewById(viewId)
            viewCache!![viewId] = view
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here drops references to the destroyed views, so lookups after the next
        // onCreateView find the new ones.
        clearViewCache()
    }

    override fun hasToolbar(): Boolean {
        return true
    }

}
