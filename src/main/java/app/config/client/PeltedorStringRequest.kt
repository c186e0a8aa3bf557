package app.config.client

/**
 * Passes every argument unchanged to the parent request.
 */
internal class PeltedorStringRequest(
    method: Int,
    url: String,
    listener: n0.d.b.q.b_2<String?>?,
    errorListener: n0.d.b.q.a_2?
) :
    n0.d.b.w.k(method, url, listener, errorListener)
