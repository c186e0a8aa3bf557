/*
 * Groups the store product infos returned together with the source that recommended them.
 */
package com.valrizo.selrozo.data.model.response.cart

import com.valrizo.selrozo.data.model.response.product.StoreProductInfo

data class RecommendedProductInfos(
    val source: String,
    val storeProductInfos: List<StoreProductInfo>
)
