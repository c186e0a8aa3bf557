/*
 * Holds a mutable Culture that starts as the shared "TL" default.
 */
package app.network

import com.valrizo.selrozo.data.model.Culture

class CultureSettings {

    companion object {
        val DEFAULT_CULTURE: Culture = Culture("TL")
    }

    var culture: Culture = DEFAULT_CULTURE
}
