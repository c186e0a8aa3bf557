/*
 * Wraps a single currency string in a plain data class.
 */
package com.valrizo.selrozo.data.model

data class Culture(
    val currency: String
)
