/*
 * Casts each emitted item to AppResponse and passes it to the ResponseInterceptor; an item of
 * another class throws ClassCastException.
 */
package app.util.rx2

import app.network.ResponseInterceptor
import com.valrizo.selrozo.data.AppResponse
import io.reactivex.functions.Consumer

class AppResponseHandler<T>(private val handler: ResponseInterceptor)
    : Consumer<T> {
    override fun accept(t: T) {
        handler.intercept(t as AppResponse<Any?>)
    }
}
