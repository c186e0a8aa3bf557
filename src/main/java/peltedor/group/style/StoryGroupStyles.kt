/*
 * Holds the styling settings for story groups and tells registered listeners when they change.
 * Assigning storyGroupSize replaces listStyling with new spacing. Each property built by
 * listenerDelegate calls onValueChanged on every listener each time it is assigned.
 * peltedorItemProgressBarColor calls onColorsChanged only when the new array's contents differ
 * from the old. Listeners see only assignments made after they are added to listeners.
 */
package peltedor.group.style

import android.graphics.Typeface
import com.fentavio.peltedor.StoryGroupSize
import com.fentavio.peltedor.external.PeltedorLoadingView
import com.fentavio.peltedor.styling.StoryGroupIconStyling
import com.fentavio.peltedor.styling.StoryGroupListStyling
import com.fentavio.peltedor.styling.StoryGroupTextStyling
import com.fentavio.peltedor.styling.StoryHeaderStyling
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import peltedor.common.util.Dimensions

internal class StoryGroupStyles {
    // The list spacing follows the position of the size in StoryGroupSize
    var storyGroupSize: StoryGroupSize by Delegates.observable(StoryGroupSize.Large) { _, _, size ->
        when (size.ordinal) {
            // Ordinals 0 and 2 get a second spacing of 8 dp; 1 and 3 get 4. Any other ordinal
            // leaves listStyling unchanged.
            0 -> listStyling = StoryGroupListStyling(Dimensions.toPixel(4), Dimensions.toPixel(8))
            1 -> listStyling = StoryGroupListStyling(Dimensions.toPixel(4), Dimensions.toPixel(4))
            2 -> listStyling = StoryGroupListStyling(Dimensions.toPixel(4), Dimensions.toPixel(8))
            3 -> listStyling = StoryGroupListStyling(Dimensions.toPixel(4), Dimensions.toPixel(4))
        }
    }

    /**
     * These plain fields, loadingView and listStyling notify no listener when assigned.
     */
    var iconStyling: StoryGroupIconStyling = StoryGroupIconStyling()
    var textStyling: StoryGroupTextStyling = StoryGroupTextStyling()
    var headerStyling: StoryHeaderStyling = StoryHeaderStyling()
    /**
     * Observable callbacks run only on assignment, so this value stays in place until
     * storyGroupSize is first set.
     */
    var listStyling: StoryGroupListStyling = StoryGroupListStyling(Dimensions.toPixel(4), Dimensions.toPixel(4))

    var storyGroupIconBorderColorSeen: Array<Int> by listenerDelegate(emptyArray<Int>())
    var storyGroupIconBorderColorNotSeen: Array<Int> by listenerDelegate(emptyArray<Int>())
    var storyGroupIconBackgroundColor: Int by listenerDelegate(0)
    var storyGroupIconForegroundColors: Array<Int> by listenerDelegate(emptyArray<Int>())
    var storyGroupTextColor: Int by listenerDelegate(0)
    var storyGroupTextTypeface: Typeface by listenerDelegate(Typeface.DEFAULT)
    var storyItemIconBorderColor: Array<Int> by listenerDelegate(emptyArray<Int>())
    var storyItemTextColor: Int by listenerDelegate(0)
    var storyGroupPinIconColor: Int by listenerDelegate(0)
    var storyGroupIVodIconColor: Int by listenerDelegate(0)
    var loadingView: PeltedorLoadingView? = null

    /**
     * The arrays are compared element by element, so assigning a new array with the same colors
     * notifies no one.
     */
    var peltedorItemProgressBarColor: Array<Int> by Delegates.observable(emptyArray<Int>()) { _, oldColors, newColors ->
        if (!oldColors.contentEquals(newColors)) {
            listeners.forEach {
                it.onColorsChanged()
            }
        }
    }
    var storyItemTextTypeface: Typeface by listenerDelegate(Typeface.DEFAULT)

    /**
     * The delegate callbacks above read this list only when a setter runs, not during
     * construction.
     */
    val listeners = mutableListOf<StoryGroupChangeListener>()

    /**
     * Notifies on every assignment, even when the value equals the old one, and passes no values
     * to the listener.
     */
    private inline fun <T : Any> listenerDelegate(initialValue: T): ReadWriteProperty<Any?, T> {
        return Delegates.observable(initialValue = initialValue) { _, _, _ ->
            listeners.forEach {
                it.onValueChanged()
            }
        }
    }
}
