/*
 * Mutable holder of user and reference pie-chart entries, info texts, an info video value and a
 * category, each null until set.
 */
package com.valrizo.selrozo.data.model.response

class HealthyLifeJourney {
    var userPie: List<ChartEntry>? = null
    var referencePie: List<ChartEntry>? = null
    var userInfoText: String? = null
    var referenceInfoText: String? = null
    var infoText: String? = null
    var infoVideo: String? = null
    var category: String? = null

    class ChartEntry {
        /**
         * Unlike the other fields this is non-nullable, so an unset percentage reads as zero.
         */
        var percentage = 0
        var category: String? = null

    }
}
