/*
 * A Segmentify callback for string lists that ignores whatever data arrives.
 */
package app.analytics2

import com.segmentify.segmentifyandroidsdk.utils.SegmentifyCallback

class EmptyListCallback : SegmentifyCallback<ArrayList<String>> {
    override fun onDataLoaded(data: ArrayList<String>) {
    }
}
