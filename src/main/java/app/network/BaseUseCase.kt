package app.network

/**
 * Base implementation of UseCase.
 *
 * @param Params - base class for params.
 *
 * @see BaseSingleUseCase
 */
abstract class BaseUseCase<in Params>
