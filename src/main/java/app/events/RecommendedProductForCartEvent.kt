/*
 * Carries a list of RecommendationModel items as one data-class event.
 */
package app.events

import com.segmentify.segmentifyandroidsdk.model.RecommendationModel

data class RecommendedProductForCartEvent(val data: ArrayList<RecommendationModel>)
