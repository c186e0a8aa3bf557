/*
 * Stores the token from a Masterpass token response in the repository's text holder and then emits
 * the same token as a Single.
 */
package app.checkout

import com.valrizo.selrozo.data.model.response.checkout.MasterpassTokenResponse
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

class MasterpassTokenMapper(
    val repository: CheckoutRepository
) : Function<MasterpassTokenResponse, Single<String>> {
    override fun apply(response: MasterpassTokenResponse): Single<String> {
        return response.let {
            // The write happens when apply runs inside flatMap, before the returned Single is
            // subscribed.
            repository.checkoutLocalDataSource.text = it.token
            Completable.complete().toSingleDefault(response.token)
        }
    }
}
