/*
 * Maps each emitted AppResponse to its data field; any other input throws ClassCastException.
 */
package app.util.rx2

import com.valrizo.selrozo.data.AppResponse
import io.reactivex.functions.Function

object ResponseDataMapper : Function<Any, Any?> {
    override fun apply(t: Any): Any? {
        return (t as AppResponse<Any>).data
    }
}
