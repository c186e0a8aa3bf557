/*
 * Builds a handler stream from a flow of errors, in the shape RxJava's retryWhen takes. Each
 * upstream error is zipped with an attempt counter. Each resulting pair is flat-mapped into a
 * delayed decision from RetryDelayMapper. For example, an ApiErrorState with code 1419 waits 1
 * second and yields true on the first error, and waits 2 seconds and yields true on the second.
 * The third pair, or any error with another code, comes back as that error. The counter has only
 * three values, so the zip cannot pair a fourth error.
 */
package app.di.payment

import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.flowable.FlowableScalarXMap
import io.reactivex.internal.operators.flowable.FlowableZip
import io.reactivex.Flowable
import org.reactivestreams.Publisher

class RetryFlowMapper(val retryDependencies: RetryDependencies) : Function<Flowable<Throwable>, Publisher<*>> {
    override fun apply(errorFlow: Flowable<Throwable>): Publisher<*> {
        // pairs each error with its attempt number, 1 to 3
        val attempts: Flowable<Int> = Flowable.range(1, 3)
        val zipper = RetryErrorCountZipper
        ObjectHelper.requireNonNull(attempts, "other is null")
        ObjectHelper.requireNonNull(errorFlow, "source1 is null")
        ObjectHelper.requireNonNull(attempts, "source2 is null")
        val zipFunction = Functions.toFunction(zipper)
        val zipBufferSize = Flowable.bufferSize()
        val sources = arrayOf<Publisher<*>>(errorFlow, attempts)
        ObjectHelper.requireNonNull(zipFunction, "zipper is null")
        ObjectHelper.verifyPositive(zipBufferSize, "bufferSize")
        // The zip does not delay errors, so an error from either source ends the zipped stream at
        // once.
        val zipped: Flowable<Pair<Throwable, Int>> = FlowableZip(sources, null, zipFunction, zipBufferSize, false)

        // maps every paired error to its delayed retry decision
        val delayMapper = RetryDelayMapper(this)
        val bufferSize = Flowable.bufferSize()
        ObjectHelper.requireNonNull(delayMapper, "mapper is null")
        ObjectHelper.verifyPositive(bufferSize, "maxConcurrency")
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        return if (zipped is io.reactivex.internal.fuseable.ScalarCallable<*>) {
            @Suppress("UNCHECKED_CAST")
            val value = (zipped as io.reactivex.internal.fuseable.ScalarCallable<Pair<Throwable, Int>>).call()
            if (value == null) io.reactivex.internal.operators.flowable.FlowableEmpty.INSTANCE else FlowableScalarXMap.scalarXMap(value, delayMapper)
        } else {
            // The flat map does not delay errors, so a re-emitted original error from any decision
            // ends the handler stream with that error.
            io.reactivex.internal.operators.flowable.FlowableFlatMap(zipped, delayMapper, false, bufferSize, bufferSize)
        }
    }
}
