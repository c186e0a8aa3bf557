/*
 * Hosts the checkout screen: onCreate sets the layout, builds a loading dialog and hands the
 * launching intent to the presenter, which must already be assigned because the field is lateinit.
 * Back presses go to the back stack manager first. A new intent either shows a warning that leads
 * back to HomeActivity when a deep link result is pending, or, with acceptable URI data, starts an
 * order content request whose result reaches the presenter.
 */
package com.valrizo.selrozo.ui.checkout

import android.content.Intent
import android.os.Bundle
import app.deeplink.DeepLinkHandler
import app.network.LoadingManager
import app.ui.checkout.di.CheckoutDataCallback
import app.ui.checkout.di.CheckoutErrorCallback
import app.backstack.BackStackManager
import app.ui.LoadingDialog
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.common.BaseActivity
import app.util.AppUtils

class CheckoutActivity : BaseActivity() {

    lateinit var checkoutActivityPresenter: CheckoutActivityPresenter
    lateinit var fragmentBackStackManager: BackStackManager
    lateinit var loadingDialog: LoadingDialog

    override fun onBackPressed() {
        // popOverlay returns true when an overlay consumed the press; only when it returns false
        // does the default back handling run.
        if (!fragmentBackStackManager.popOverlay()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_new)
        loadingDialog = LoadingDialog(this@CheckoutActivity)
        checkoutActivityPresenter.handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Here getIntent still returns the previous intent, so its extras are merged into the
        // incoming one; on duplicate keys the previous values overwrite the new ones.
        val newIntent = this.intent
        if (newIntent != null && newIntent.extras != null)
            intent.putExtras(newIntent.extras!!)
        setIntent(intent)

        val deepLinkHandler = DeepLinkHandler.getInstance()
        if (deepLinkHandler.hasPendingResult()) {
            AppUtils.showDialog(
                this@CheckoutActivity,
                getString(R.string.warning_title),
                getString(R.string.checkout_deeplink_warning),
                Runnable {
                    // SINGLE_TOP reuses a HomeActivity already on top instead of stacking a new
                    // one, and finish then removes the checkout screen.
                    val mainIntent = Intent(this@CheckoutActivity, HomeActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                    startActivity(mainIntent)
                    finish()
                },
                null
            )
        } else {
            // The data request runs only when AppUtils.isValidUri accepts the intent data.
            if (AppUtils.isValidUri(intent.data)) {
                val data = intent.data.toString()
                val homeDataRequest = AppUtils.requestOrderContent(data)
                // The request is wrapped with loading and error handling; data goes to a callback
                // bound to the presenter and failures go to CheckoutErrorCallback.
                LoadingManager.getInstance().subscribeWithLoadingAndError(
                    homeDataRequest,
                    CheckoutDataCallback(checkoutActivityPresenter),
                    CheckoutErrorCallback
                )
            }
        }
    }

}
