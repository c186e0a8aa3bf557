package com.branotra.sm.data.product

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Product detail additional properties
 */

@Keep
data class ProductPropertyInfo(val id: Long, val type: String, val name: String, val value: String, val customId: String?) : Serializable
