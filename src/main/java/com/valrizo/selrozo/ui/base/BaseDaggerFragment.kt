package com.valrizo.selrozo.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.valrizo.selrozo.R
import dagger.android.support.DaggerFragment
import com.tapadoo.alerter.Alerter

/**
 * Base Fragment with Dagger Injection
 */

abstract class BaseDaggerFragment : DaggerFragment() {

    /**
     * LayoutId to inflate as the fragment's view
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The subclass layout is the whole fragment view; no shell or stub is involved.
        return inflater.inflate(getLayoutId(), container, false);
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called on every view teardown, not only when the fragment is destroyed, so it can run
        // several times per instance.
        releaseResources()
    }

    /**
     * Release resources method, override this method to release resources
     */
    open fun releaseResources() {}

    /**
     * The view with the id in this fragment's view, or null while it has none: what the screen's
     * synthetic view accessors read.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    fun showMessage(message: String) {
        // requireActivity throws if the fragment is not attached.
        Alerter.create(requireActivity()).apply {
            hideIcon()
            setTextAppearance(R.style.TextAppearance_SanalMarket_Subtitle1_White)
            setText(message)
            setBackgroundColorRes(R.color.basic_color_black_transparent)
            this.show()
        }
    }

}
