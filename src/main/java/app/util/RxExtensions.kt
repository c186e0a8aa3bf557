package app.util

import app.network.ResponseInterceptor
import app.util.rx2.SuccessValidator
import com.valrizo.selrozo.data.AppResponse
import io.reactivex.Completable
import io.reactivex.Single

/** The data of a successful reply, fetched on the io scheduler and delivered on the main thread. */
fun <T> Single<AppResponse<T>>.applySchedulers(): Single<T> = AppUtils.applySchedulers(this)

/** Passes each reply through the interceptor, which may turn it into an error. */
fun <T> Single<AppResponse<T>>.withErrorHandler(interceptor: ResponseInterceptor): Single<AppResponse<T>> =
    AppUtils.composeWith(this, interceptor)

/** The data of a successful reply; an unsuccessful one ends the stream with ApiErrorState. */
fun <T> Single<AppResponse<T>>.handleErrors(): Single<T> = doOnSuccess(SuccessValidator).map { it.data!! }

/** Completes on a successful reply, whatever its data; an unsuccessful one fails with ApiErrorState. */
fun Single<out AppResponse<*>>.asCompletableRequest(): Completable = doOnSuccess(SuccessValidator).ignoreElement()
