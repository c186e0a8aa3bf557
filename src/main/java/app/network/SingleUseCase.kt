package app.network

import h1.a.v

abstract class SingleUseCase<in Params, Result> {

    /**
     * Each call builds a new v from the given params.
     */
    abstract fun execute(params: Params): v<Result>

}
