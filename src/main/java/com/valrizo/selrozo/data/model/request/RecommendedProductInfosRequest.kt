/*
 * Carries a list of product ids and their recommendation source, sent as one request.
 */
package com.valrizo.selrozo.data.model.request

data class RecommendedProductInfosRequest(val productIds: List<Long>,val source: Source) {
    enum class Source(val value: String) {
        SEGMENTIFY("SEGMENTIFY")
    }
}
