/*
 * Supplies Dagger with a new AddressListPresenter on each get() call, wired to the address list
 * fragment and the location repository taken from the two providers given at construction.
 */
package app.account.address;

import com.valrizo.selrozo.account.addresses.AddressListFragment;
import com.valrizo.selrozo.account.addresses.AddressListPresenter;

import app.di.service.LocationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;

public final class AddressListPresenter_Factory implements Factory {
    public final Provider<AddressListFragment> addressListFragmentProvider;
    public final Provider<LocationRepository> locationRepositoryProvider;

    public AddressListPresenter_Factory(Provider<AddressListFragment> addressListFragmentProvider, Provider<LocationRepository> locationRepositoryProvider) {
        this.addressListFragmentProvider = addressListFragmentProvider;
        this.locationRepositoryProvider = locationRepositoryProvider;
    }

    @Override
    public Object get() {
        AddressListFragment addressListFragment = this.addressListFragmentProvider.get();
        LocationRepository locationRepository = this.locationRepositoryProvider.get();
        // Each provider result is checked for null before construction, and a failed check throws
        // with the given name, so a missing binding surfaces here rather than inside the
        // presenter.
        Intrinsics.checkParameterIsNotNull(addressListFragment, "addressListFragment");
        Intrinsics.checkParameterIsNotNull(locationRepository, "locationRepository");
        // A new presenter is built on every call; this factory keeps no instance.
        AddressListPresenter instance = new AddressListPresenter(addressListFragment, locationRepository);
        AppUtils.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
