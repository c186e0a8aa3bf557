/*
 * Base class whose execute takes nullable params and returns a Single.
 */
package app.network

import io.reactivex.Single

abstract class SingleUseCase<in Params, Result> {

    abstract fun execute(params: Params?): Single<Result>

}
