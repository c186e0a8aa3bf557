/*
 * Mutable holder for contact details, street id, and bag and alternative-product choices; a plain
 * class, so it compares by identity.
 */
package com.valrizo.selrozo.data.checkout.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class CreateAnonymousCheckoutRequest(
    var alternativeProductChoice: String,
    var bagSelected: Boolean,
    var detail: String,
    var direction: String,
    var email: String,
    var firstName: String,
    var lastName: String,
    var phoneNumber: String,
    var streetId: Long
) : Serializable
