package app.di.payment

import h1.a.d0.n
import h1.a.e0.b.b_2
import h1.a.f
import java.util.concurrent.TimeUnit

class RetryDelayMapper(val retryFlow: RetryFlowMapper): n<Pair<Throwable, Int>, o1.c.a_2<Boolean>> {
    override fun apply(retry: Pair<Throwable, Int>): o1.c.a_2<Boolean> {
        // waits as many seconds as the attempt number before mapping
        val timer = f.h((1 * retry.second).toLong(), TimeUnit.SECONDS)
        // A new mapper for each attempt, so it sees only its own error and count.
        val prePaymentMapper = RetryPrePaymentMapper(this, retry)
        b_2.b(prePaymentMapper, "mapper is null")
        b_2.c(Int.MAX_VALUE, "maxConcurrency")
        // For example, attempt 2 waits two seconds before the retry decision.
        return h1.a.e0.e.b.f(timer, prePaymentMapper, false, Int.MAX_VALUE)
    }
}
