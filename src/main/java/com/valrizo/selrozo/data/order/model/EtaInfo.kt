/*
 * Mutable, nullable ETA values, kept from shrinking by @Keep and Java-Serializable.
 */
package com.valrizo.selrozo.data.order.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class EtaInfo(
    var eta: Int?,
    var etaForPrep: Int?,
    var etaOnRoad: Int?
): Serializable
