/*
 * Sets k on the owner's outer object to true when invoked.
 */
package app.presenter.touch

import com.fentavio.peltedor.storylypresenter.c_2

internal class FlagSetter(private val owner: c_2.e) : Function0<Unit> {
    override fun invoke() {
        owner.outer.k = true
    }
}
