/*
 * Dagger factory whose get builds a new CheckoutSteps on every call, with one shared factory
 * instance kept in the nested holder.
 */
package app.checkout.steps;

import dagger.internal.Factory;

public final class AddressHelperProvider implements Factory {

    @Override
    public Object get() {
        return new CheckoutSteps();
    }

    public static final class AddressHelperProviderHolder {
        public static final AddressHelperProvider INSTANCE = new AddressHelperProvider();
    }
}
