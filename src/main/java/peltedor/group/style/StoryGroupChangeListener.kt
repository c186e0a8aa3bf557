package peltedor.group.style

/**
 * onColorsChanged comes only from peltedorItemProgressBarColor; onValueChanged from other delegated
 * properties.
 */
internal interface StoryGroupChangeListener {
    fun onColorsChanged()
    fun onValueChanged()
}
