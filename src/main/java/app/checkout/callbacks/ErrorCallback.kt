package app.checkout.callbacks

import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyPresenter

/**
 * Posts errors from loading the streets to the presenter.
 */
internal class ErrorCallback(private val presenter: ContinueCheckoutAnonymouslyPresenter) : app.network.ErrorCallback {

  /**
   * Same as FailureCallback. setValue requires the main thread.
   */
  override fun onError(throwable: Throwable) {
    presenter.error.value = throwable
  }
}
