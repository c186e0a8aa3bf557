/*
 * Shows the enlightenment text as HTML in a WebView overlay. When the view is created, it fetches
 * the text from the agreement service with the app's schedulers applied. The text is passed
 * through the loading manager to success and error callbacks built around the presenter. The
 * result arrives in showInfo, which loads the string into the WebView. Going back removes this
 * fragment from the home activity.
 */
package com.valrizo.selrozo.account.enlightenment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.util.AppUtils
import app.core.ResourceIds
import app.main.core.account.enlightenment.EnlightenmentErrorCallback
import app.main.core.account.enlightenment.EnlightenmentSuccessCallback
import account.enlightenment.EnlightenmentView
import app.network.LoadingManager
import app.home.navigation.FilterState
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.common.BaseHomeFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class EnlightenmentInfoFragment : BaseHomeFragment(), EnlightenmentView, HasAndroidInjector {

    /**
     * Filled in onAttach. Its agreementRepository supplies the request in onViewCreated.
     */
    @Inject
    internal lateinit var presenter: EnlightenmentInfoPresenter

    @Inject
    internal lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    /**
     * Injects before super.onAttach so the presenter is ready by the time the view is created.
     */
    override fun onAttach(context: Context) {
        AppUtils.inject(this)
        super.onAttach(context)
    }

    /**
     * Requires the host to be a HomeActivity, since the cast throws otherwise.
     */
    override fun onBackPressed() {
        (homeActivity as HomeActivity).removeFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request is converted to an Observable, the type the loading manager is given on
        // these screens.
        val agreementObservable = AppUtils.applySchedulers(presenter.agreementRepository.agreementService.retrieveEnlightenment()).toObservable()
        LoadingManager.getInstance().subscribeWithLoadingAndError(agreementObservable,
                EnlightenmentSuccessCallback(
                        presenter), EnlightenmentErrorCallback(presenter))
        // Sets UTF-8 as the WebView's default text encoding for content loaded later.
        val settings = requireView().findViewById<WebView>(ResourceIds.webview).settings
        settings.defaultTextEncodingName = "utf-8"

    }

    /**
     * The base and history URLs are null, so the HTML loads with no page origin of its own.
     */
    override fun showInfo(data: String) {
        // The charset is given as the encoding argument, so the HTML is read as UTF-8 as is.
        requireView().findViewById<WebView>(ResourceIds.webview).loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
    }

    /**
     * Builds the header state from viewPagerIndex and the enlightenment title, forced to visible.
     */
    override fun getHomeItem(): FilterState {
        return FilterState(viewPagerIndex, true, getString(R.string.enlightenment_info_page_title)).apply {
            visible = true
        }
    }

    override fun isOverlayMode(): Boolean {
        return true
    }
}
