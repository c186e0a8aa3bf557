/*
 * Pairs an order id with a phone number as one request value.
 */
package com.valrizo.selrozo.data.followanonymousorder.model

import androidx.annotation.Keep

@Keep
data class GetAnonymousOrderRequest(
    val id: String,
    val phoneNumber: String
)
