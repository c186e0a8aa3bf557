package app.text

/**
 * Joins the parts into one fragment tag, e.g. "Overlay:class X:<uuid>".
 */
fun createTag(vararg parts: String): String = parts.joinToString(":")
