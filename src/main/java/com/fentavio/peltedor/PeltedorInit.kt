package com.fentavio.peltedor

/**
 * What the stories view is loaded for: the vendor token (peltedorId), the user's segmentation and a
 * free value the vendor keeps with the user (custom_parameter in the requests).
 */
data class PeltedorInit @JvmOverloads constructor(
    val peltedorId: String,
    val segmentation: PeltedorSegmentation = PeltedorSegmentation(),
    val customParameter: String? = null
)
