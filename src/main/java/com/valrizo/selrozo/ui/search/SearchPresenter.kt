/*
 * Holds the data sources and three LiveData channels that SearchFragment observes and writes:
 * history to itemsLiveData, failures to errorLiveData, barcode products to productLiveData.
 */
package com.valrizo.selrozo.ui.search

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData

import com.valrizo.selrozo.data.model.ProductModel

import app.cart.CartUpdater
import app.di.database.GetProductWithCartUseCase
import app.di.database.LocalDataSource
import app.search.db2.SearchQuery

import timber.log.Timber

class SearchPresenter(

    val searchRepository: LocalDataSource,
    val searchByBarcodeUseCase: GetProductWithCartUseCase,
    val changeCartUseCase: CartUpdater

) : LifecycleObserver {

    val errorLiveData = MutableLiveData<Throwable>()
    val itemsLiveData = MutableLiveData<List<SearchQuery>>()
    val productLiveData = MutableLiveData<ProductModel>()

    /**
     * SearchFragment calls this after a history write or clear succeeds; it only writes a debug
     * log.
     */
    fun logSuccess() {
        Timber.d("Success!")
    }

}
