/*
 * Holds the LiveData fields that LandeVelFragment observes. It also exposes the repository and the
 * cart use case that the fragment uses to start its loads. At construction it subscribes to the
 * shared BehaviorSubject of CartInfo and copies each emission into cartInfo. The subscription is
 * added to the disposables inherited from BasePresenter.
 */
package com.valrizo.selrozo.ui.landeVel

import androidx.lifecycle.MutableLiveData
import app.cart.CartInfoUseCase
import app.di.service.OrderRepository
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.common.model.TimeSlots
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class LandeVelPresenter(
    val orderRepository: OrderRepository,
    private val cartInfoSubject: BehaviorSubject<CartInfo>,
    val getCartUseCase: CartInfoUseCase
) : BasePresenter() {
    val errors = MutableLiveData<Throwable>()
    val timeSlots = MutableLiveData<TimeSlots>()
    val allSlotsFull = MutableLiveData<Boolean>()
    val cartInfo = MutableLiveData<CartInfo>()
    val dateCount = MutableLiveData<Int>()

    init {
        // A BehaviorSubject replays its latest value to a new subscriber, so a cart emitted
        // earlier reaches cartInfo at once. observeOn keeps setting LiveData.value on the main
        // thread, as setValue requires.
        cartInfoSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    cartInfo.value = it
                }, ErrorLogger)
                .addTo(disposables)
    }
}
