package app.register

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.register.RegisterPresenter

/** Hands a failed register request (the code or an agreement text) to the presenter's errors. */
class KvkErrorHandler(private val presenter: RegisterPresenter) : ErrorCallback {

    override fun onError(throwable: Throwable) {
        presenter.errorData.value = throwable
    }
}
