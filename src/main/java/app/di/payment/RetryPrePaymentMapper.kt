/*
 * Decides whether a failed call is retried once the delay timer fires; the timer value itself is
 * ignored. Only an ApiErrorState with code 1419 on attempt 1 or 2 passes. It clears the local
 * checkout text and emits true. Every other case re-emits the original error.
 */
package app.di.payment

import app.checkout.apierror.ApiErrorState
import io.reactivex.functions.Function
import io.reactivex.Single

class RetryPrePaymentMapper(val retryPrePaymentMapper: RetryDelayMapper,
                            val retryPair: Pair<Throwable, Int>): Function<Long, Single<Boolean>> {
    override fun apply(t: Long): Single<Boolean> {
        return if (retryPair.first is ApiErrorState &&
                (retryPair.first as ApiErrorState).errorCode == "1419" &&
                retryPair.second < 3) {
            retryPrePaymentMapper.retryFlow.retryDependencies.checkoutRepository.checkoutLocalDataSource.text = ""
            // already completed source, emitting true
            val complete: io.reactivex.Completable = io.reactivex.internal.operators.completable.CompletableEmpty.INSTANCE
            return complete.toSingleDefault(true)
        } else {
            Single.error(retryPair.first)
        }
    }
}
