/*
 * Turns one error and attempt pair into a delayed retry decision. When the timer fires,
 * RetryPrePaymentMapper either emits true or re-emits the error.
 */
package app.di.payment

import io.reactivex.functions.Function
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.flowable.FlowableFlatMapSingle
import io.reactivex.Flowable
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

class RetryDelayMapper(val retryFlow: RetryFlowMapper): Function<Pair<Throwable, Int>, Publisher<Boolean>> {
    override fun apply(retry: Pair<Throwable, Int>): Publisher<Boolean> {
        // waits as many seconds as the attempt number before mapping
        val timer = Flowable.timer((1 * retry.second).toLong(), TimeUnit.SECONDS)
        // The mapper gets this instance so it can reach the checkout repository through retryFlow
        // and retryDependencies.
        val prePaymentMapper = RetryPrePaymentMapper(this, retry)
        ObjectHelper.requireNonNull(prePaymentMapper, "mapper is null")
        ObjectHelper.verifyPositive(Int.MAX_VALUE, "maxConcurrency")
        // The timer emits one tick, so the flat map yields at most one decision or error.
        return FlowableFlatMapSingle(timer, prePaymentMapper, false, Int.MAX_VALUE)
    }
}
