package app.common.rx

import app.di.payment.RetryDependencies
import app.di.payment.RetryFlowMapper
import io.reactivex.Single

/**
 * Resubscribes as RetryFlowMapper decides: after a pre-payment token error (1419) the stored token
 * is cleared and the call runs again, at most twice; any other error ends the stream.
 */
fun <T> Single<T>.repeatOnRetry(retryDependencies: RetryDependencies): Single<T> =
    retryWhen(RetryFlowMapper(retryDependencies))
