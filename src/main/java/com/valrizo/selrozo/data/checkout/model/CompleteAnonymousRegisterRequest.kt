/*
 * Order id plus contact-permission flag; a plain class, so equality is by identity.
 */
package com.valrizo.selrozo.data.checkout.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class CompleteAnonymousRegisterRequest(
    var orderId: Long,
    var permitContact: Boolean
) : Serializable
