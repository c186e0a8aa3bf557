package com.fentavio.peltedor.external

/** Set by the app to hand in views of its own (ads): asked once per slot, answers through the listener. */
interface PeltedorExternalViewProvider {
    fun onRequest(listener: PeltedorExternalViewListener)
}
