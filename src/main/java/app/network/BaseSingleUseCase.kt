package app.network

import io.reactivex.Observable

/**
 * Base implementation of UseCase.
 *
 * @param Params - base class for params.
 * @param Result - base class for result.
 *
 * @see BaseUseCase
 */
abstract class BaseSingleUseCase<in Params, out Result> {

    abstract fun execute(params: Params): Observable<out Result>
}
