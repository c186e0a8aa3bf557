/*
 * Builds the screen for following an order without logging in. It formats the phone field as the
 * user types and gives the show-order button a click listener that holds this fragment. It
 * observes the presenter's error and order-info LiveData through observers that also hold this
 * fragment. Views come from findViewCached, which keeps an id-to-view map that is emptied when the
 * view is destroyed.
 */
package com.valrizo.selrozo.ui.followanonymousorder

import android.os.Bundle
import android.view.View
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.base.BaseActionBarFragment
import app.core.ResourceIds
import app.followorder.ui.FollowOrderClickListener
import app.followorder.ui.FollowOrderErrorObserver
import app.followorder.ui.FollowOrderResultObserver
import phone.format.PhoneNumberTextWatcher
import java.util.HashMap
import javax.inject.Inject

class FollowAnonymousOrderFragment : BaseActionBarFragment() {

    @Inject
    lateinit var followAnonymousOrderFragmentPresenter: FollowAnonymousOrderFragmentPresenter

    // Views looked up by id, kept until the view is destroyed.
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId() = R.layout.fragment_follow_anonymous_order

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setNavigationIconRes(R.drawable.ic_chevron_left)
        showTitle(R.string.screen_follow_anonymous_order)

        (findViewCached<View>(ResourceIds.phoneNumberEditText) as TextInputEditText).addTextChangedListener(
            PhoneNumberTextWatcher()
        )
        (findViewCached<View>(ResourceIds.showOrderButton) as MaterialButton)
            .setOnClickListener(FollowOrderClickListener(this))

        // Binding to viewLifecycleOwner removes these observers with the view, so a view rebuilt
        // from the back stack gets fresh ones instead of stacking them.
        followAnonymousOrderFragmentPresenter.errorLiveData.observe(viewLifecycleOwner, FollowOrderErrorObserver(this))
        followAnonymousOrderFragmentPresenter.orderInfoLiveData.observe(viewLifecycleOwner, FollowOrderResultObserver(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, a recreated view would be handed views from the old, destroyed hierarchy.
        viewCache?.clear()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun <T : View> findViewCached(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A stored null counts as a miss, so an id that wasn't found is searched again on the next
        // call. With no view yet, or none any more, the call returns null and stores nothing.
        var cachedView = viewCache?.get(id)
        if (cachedView == null) {
            val root = this.view ?: return null
            cachedView = root.findViewById<View>(id)
            viewCache?.put(id, cachedView)
        }
        return cachedView as T?
    }
}
