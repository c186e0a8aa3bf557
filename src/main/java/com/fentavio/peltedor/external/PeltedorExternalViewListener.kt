package com.fentavio.peltedor.external

/** Told when a view the app was asked for (an ad) has loaded and can be placed among the groups. */
interface PeltedorExternalViewListener {
    fun onLoad(view: PeltedorExternalView)
}
