package app.di.payment

import h1.a.d0.n
import h1.a.e0.b.a_2
import h1.a.e0.b.b_2
import h1.a.e0.e.b.s
import h1.a.e0.e.b.y
import h1.a.f

class RetryFlowMapper(val retryDependencies: RetryDependencies) : n<f<Throwable>, o1.c.a_2<*>> {
    override fun apply(errorFlow: f<Throwable>): o1.c.a_2<*> {
        // pairs each error with its attempt number, 1 to 3
        val attempts: f<Int> = f.e(1, 3)
        val zipper = RetryErrorCountZipper
        b_2.b(attempts, "other is null")
        b_2.b(errorFlow, "source1 is null")
        b_2.b(attempts, "source2 is null")
        val zipFunction = a_2.a(zipper)
        val zipBufferSize = f.a
        val sources = arrayOf<o1.c.a_2<*>>(errorFlow, attempts)
        b_2.b(zipFunction, "zipper is null")
        b_2.c(zipBufferSize, "bufferSize")
        // With only three attempt numbers, at most three errors get paired.
        val zipped: f<Pair<Throwable, Int>> = y(sources, null, zipFunction, zipBufferSize, false)

        // maps every paired error to its delayed retry decision
        val delayMapper = RetryDelayMapper(this)
        val bufferSize = f.a
        b_2.b(delayMapper, "mapper is null")
        b_2.c(bufferSize, "maxConcurrency")
        b_2.c(bufferSize, "bufferSize")
        // Sources exposing call() are handled by their value: a null value takes the first branch,
        // otherwise the single pair is mapped.
        return if (zipped is h1.a.e0.c.g<*>) {
            @Suppress("UNCHECKED_CAST")
            val value = (zipped as h1.a.e0.c.g<Pair<Throwable, Int>>).call()
            if (value == null) h1.a.e0.e.b.c_2.b else s(value, delayMapper)
        } else {
            h1.a.e0.e.b.d(zipped, delayMapper, false, bufferSize, bufferSize)
        }
    }
}
