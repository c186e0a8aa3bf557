/*
 * A Segmentify callback for recommendation lists whose onDataLoaded does nothing, so any
 * recommendations it receives are discarded.
 */
package app.analytics2

import com.segmentify.segmentifyandroidsdk.model.RecommendationModel
import com.segmentify.segmentifyandroidsdk.utils.SegmentifyCallback

class ListDataCallback : SegmentifyCallback<ArrayList<RecommendationModel>> {
    override fun onDataLoaded(data: ArrayList<RecommendationModel>) {
    }
}
