package app.di.payment

import app.checkout.apierror.ApiErrorState
import h1.a.d0.n
import h1.a.v

class RetryPrePaymentMapper(val retryPrePaymentMapper: RetryDelayMapper,
                            val retryPair: Pair<Throwable, Int>): n<Long, v<Boolean>> {
    override fun apply(t: Long): v<Boolean> {
        // Only code 1419 on attempts 1 and 2 leads to a retry; attempt 3 or any other error passes
        // on.
        return if (retryPair.first is ApiErrorState &&
                (retryPair.first as ApiErrorState).errorCode == "1419" &&
                retryPair.second < 3) {
            // The token is reset to empty before signalling the retry.
            retryPrePaymentMapper.retryFlow.retryDependencies.checkoutRepository.checkoutLocalDataSource.prePaymentToken = ""
            // already completed source, emitting true
            val complete: h1.a.b_2 = h1.a.e0.e.a.c_2.a
            return complete.k(true)
        } else {
            v.g(retryPair.first)
        }
    }
}
