package app.cart

import app.analytics2.AnalyticsTracker
import app.cart.CartUpdater.Params
import app.cart.status.CartStatusUpdate
import app.analytics2.WebStatsTracker
import com.valrizo.selrozo.data.model.request.CartItemRequest
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.cart.Line
import io.reactivex.Completable
import io.reactivex.functions.Consumer

/**
 * Runs on the main thread after each debounced update.
 */
internal class CartUpdateSuccess(private val updater: CartUpdater, private val sentItems: List<CartItemRequest>) : Consumer<Pair<CartInfo, Params>> {
    override fun accept(pair: Pair<CartInfo, Params>) {
        // Only a successful update drops the pending items it sent; after an error they are sent
        // again with the next change, and changes made while it was on its way stay pending.
        updater.pendingRequests.values.removeAll(sentItems)
        updater.cartInfoSubject.onNext(pair.first)
        // When the item belongs to another store than the cart line, the other portfolio is reported.
        updater.cartStatusUpdateSubject.onNext(
            CartStatusUpdate(
                pair.second.oldAmount < pair.second.amount,
                if (pair.second.item.storeId == pair.first.line.storeId) pair.first.line.storePortfolio else if (pair.first.line.storePortfolio == Line.StorePortfolio.MARKET) Line.StorePortfolio.ELECTRONIC else Line.StorePortfolio.MARKET
            )
        )
        val analyticsWorker: AnalyticsTracker = updater.analyticsWorker
        // Equal amounts count as a removal, since only a strict increase is tracked as add to
        // cart.
        if (pair.second.oldAmount < pair.second.amount) {
            // fromAction is lazy, so the tracking call runs only when subscribeEvent subscribes.
            analyticsWorker.subscribeEvent(
                Completable.fromAction {
                    analyticsWorker.trackAddToCart(
                        pair.second.item,
                        pair.first,
                        pair.second.listName,
                        pair.second.listCategory,
                        pair.second.index
                    )
                })
            WebStatsTracker.INSTANCE.tracker.createEvent("AddCart")
        } else {
            analyticsWorker.subscribeEvent(
                Completable.fromAction {
                    analyticsWorker.trackRemoveFromCart(
                        pair.second.item,
                        pair.first,
                        pair.second.listName,
                        pair.second.listCategory,
                        pair.second.index
                    )
                })
            WebStatsTracker.INSTANCE.tracker.createEvent("RemoveCart")
        }
    }
}
