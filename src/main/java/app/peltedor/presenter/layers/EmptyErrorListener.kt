package app.peltedor.presenter.layers

object EmptyErrorListener : n0.d.b.q.a_2 {

    /**
     * Request errors are ignored here, and nothing is reported or retried.
     */
    override fun a(p0: n0.d.b.u) {

    }

}
