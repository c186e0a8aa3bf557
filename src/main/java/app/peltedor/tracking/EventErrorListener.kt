package app.peltedor.tracking

import n0.d.b.q
import n0.d.b.u

// Errors are ignored
object EventErrorListener : q.a_2 {
    /**
     * Failures never reach the caller, so ViewportCheckTask still records the state change.
     */
    override fun a(error: u?) {

    }
}
