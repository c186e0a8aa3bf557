/*
 * Dagger factory that reads the current user's id from the checkout activity's presenter each time
 * get is called.
 */
package app.ui.checkout.di;

import com.valrizo.selrozo.data.model.response.User;
import com.valrizo.selrozo.ui.checkout.CheckoutActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserIdProvider implements Factory {

    public final Provider<CheckoutActivity> checkoutActivityProvider;

    public UserIdProvider(Provider<CheckoutActivity> checkoutActivityProvider) {
        this.checkoutActivityProvider = checkoutActivityProvider;
    }

    @Override
    public Object get() {
        CheckoutActivity activity = checkoutActivityProvider.get();
        User user = activity.getCheckoutActivityPresenter().getUser();
        Long id = user.getId();
        // A null id throws NullPointerException on unboxing; the primitive is reboxed as a Long
        // because get returns Object.
        return id.longValue();
    }

}
