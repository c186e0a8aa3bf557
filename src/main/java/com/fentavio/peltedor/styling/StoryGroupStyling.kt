package com.fentavio.peltedor.styling

import peltedor.common.util.Dimensions

/** The icons of the story bar: their size and the width of the ring around them, in pixels. */
class StoryGroupIconStyling(val size: Int = Dimensions.toPixel(64), val borderWidth: Int = Dimensions.toPixel(2))

/** The titles under the icons: how many lines they may take. */
class StoryGroupTextStyling(val lines: Int = 2)

/** The header of an open story: whether it shows the group's title and the close button. */
class StoryHeaderStyling(val isTitleVisible: Boolean = true, val isCloseButtonVisible: Boolean = true)

/** The story bar's padding at its ends and between its items, in pixels. */
class StoryGroupListStyling(val edgePadding: Int, val paddingBetweenItems: Int)
