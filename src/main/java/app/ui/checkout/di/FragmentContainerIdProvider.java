/*
 * Dagger factory that supplies the resource id of the fragment container view, boxed as an Integer
 * because get returns Object.
 */
package app.ui.checkout.di;

import com.valrizo.selrozo.R;

import dagger.internal.Factory;

public final class FragmentContainerIdProvider implements Factory {

    @Override
    public Object get() {
        return R.id.fragmentContainerView;
    }

    public static final class FragmentContainerIdProviderHolder {
        public static final FragmentContainerIdProvider INSTANCE = new FragmentContainerIdProvider();
    }
}
