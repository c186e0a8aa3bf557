package com.fentavio.peltedor.external

/** Shown over a story while its media loads. */
interface PeltedorLoadingView {
    fun show()
    fun hide()
}
