/*
 * Lets successful AppResponse items pass, and throws ApiErrorState with the response's error
 * detail and code otherwise.
 */
package app.util.rx2

import app.checkout.apierror.ApiErrorState
import com.valrizo.selrozo.data.AppResponse
import io.reactivex.functions.Consumer

object SuccessValidator : Consumer<Any> {
    override fun accept(t: Any) {
        (t as AppResponse<Any>).takeUnless { it.successful }?.run { throw ApiErrorState(errorDetail, errorCode) }
    }
}
