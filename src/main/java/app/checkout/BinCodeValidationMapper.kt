/*
 * Unwraps a BIN validation response and returns its validity flag. Input that is not an
 * AppResponse holding a BinCodeValidationResponse throws on the casts.
 */
package app.checkout

import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.checkout.BinCodeValidationResponse
import io.reactivex.functions.Function

object BinCodeValidationMapper : Function<Any, Boolean> {
    override fun apply(t: Any): Boolean {
        val response = t as AppResponse<*>
        return (response.data as BinCodeValidationResponse).isValid
    }
}
