package com.valrizo.selrozo.presenter;

import androidx.lifecycle.LifecycleObserver;

/**
 * Holds no state or behaviour; it only marks itself as a lifecycle observer.
 */
public class ForceAgreementUpdatePresenter implements LifecycleObserver {
}
