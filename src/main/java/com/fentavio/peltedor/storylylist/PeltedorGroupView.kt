/*
 * Draws one entry of the story bar as a vertical stack: a round icon in a ring over its title.
 * Sizes come from the style's icon settings once, at construction. bind then fills in the text,
 * the ring colour and the image for whichever group the recycled view now shows. selectedGroup
 * returns that last bound group, or null before the first bind.
 */
package com.fentavio.peltedor.storylylist

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fentavio.peltedor.data.PeltedorGroupItem
import peltedor.group.style.StoryGroupStyles

/** One group in the story bar: its round icon in a ring (coloured until all is seen) over its title. */
internal class PeltedorGroupView(context: Context, private val styles: StoryGroupStyles) : LinearLayout(context) {
    private val iconView = ImageView(context)
    private val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        ellipsize = TextUtils.TruncateAt.END
        textSize = 12f
    }
    private var group: PeltedorGroupItem? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val icon = styles.iconStyling
        addView(iconView, LayoutParams(icon.size, icon.size))
        // Insetting the image by twice the border width keeps it inside the ring stroke drawn on
        // the background. With size 60 and border 2, the padding is 4 on each side and the image
        // gets 52 of the 60.
        iconView.setPadding(icon.borderWidth * 2, icon.borderWidth * 2, icon.borderWidth * 2, icon.borderWidth * 2)
        // The title is four border widths wider than the icon: 68 for the example above.
        addView(titleView, LayoutParams(icon.size + icon.borderWidth * 4, LayoutParams.WRAP_CONTENT))
    }

    fun selectedGroup(): PeltedorGroupItem? = group

    fun bind(group: PeltedorGroupItem) {
        this.group = group
        titleView.text = group.title
        titleView.maxLines = styles.textStyling.lines
        titleView.typeface = styles.storyGroupTextTypeface
        // A colour of 0 leaves the title colour unchanged.
        if (styles.storyGroupTextColor != 0) titleView.setTextColor(styles.storyGroupTextColor)
        val ring = if (group.hasSeen) styles.storyGroupIconBorderColorSeen else styles.storyGroupIconBorderColorNotSeen
        iconView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // An empty colour list in the style falls back to the fixed seen or not-seen constant.
            setStroke(styles.iconStyling.borderWidth, ring.firstOrNull() ?: if (group.hasSeen) SEEN else NOT_SEEN)
        }
        // The URL is the host and the path joined as they are. The application context ties the
        // load to the app rather than to an activity.
        Glide.with(context.applicationContext).load(group.mediaHost + group.iconImageUrl)
            .apply(RequestOptions.circleCropTransform()).into(iconView)
    }

    private companion object {
        const val SEEN = 0xFFD8D8D8.toInt()
        const val NOT_SEEN = 0xFFFF5722.toInt()
    }
}
