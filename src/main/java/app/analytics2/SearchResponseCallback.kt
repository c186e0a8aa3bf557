/*
 * A Segmentify callback for search responses with an empty onDataLoaded, so each search response
 * it receives is dropped.
 */
package app.analytics2

import com.segmentify.segmentifyandroidsdk.model.SearchResponseModel
import com.segmentify.segmentifyandroidsdk.utils.SegmentifyCallback

class SearchResponseCallback : SegmentifyCallback<SearchResponseModel> {
    override fun onDataLoaded(data: SearchResponseModel) {
    }
}
