/*
 * Holds the error and order-info LiveData that the follow-order fragment observes, plus the order
 * repository as a public property.
 */
package com.valrizo.selrozo.ui.followanonymousorder

import androidx.lifecycle.MutableLiveData
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import app.di.service.OrderRepository

class FollowAnonymousOrderFragmentPresenter(val orderRepository: OrderRepository) :
    BasePresenter() {

    val errorLiveData = MutableLiveData<Throwable>()
    val orderInfoLiveData = MutableLiveData<OrderInfo>()
}
