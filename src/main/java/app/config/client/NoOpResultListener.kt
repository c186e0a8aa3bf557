package app.config.client

/**
 * Ignores every result passed to it.
 */
internal object NoOpResultListener : n0.d.b.q.a_2 {

    override fun a(result: n0.d.b.u) {
        /*NoOp*/
    }
}
