/*
 * Base class whose subclasses implement updateCart, which takes params and returns nothing.
 */
package app.network

abstract class ParamsOnlyUseCase<in Params> {

    abstract fun updateCart(params: Params)
}
