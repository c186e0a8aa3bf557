/*
 * Base for presenters that observe a lifecycle: every subscription added to disposables is
 * disposed on ON_DESTROY, and loadingState is a LiveData flag that subclasses can post to.
 */
package com.valrizo.selrozo.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable

abstract class BasePresenter : LifecycleObserver {

    val disposables = CompositeDisposable()
    val loadingState = MutableLiveData<Boolean>()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.dispose()
    }
}
