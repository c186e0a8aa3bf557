package app.account.address;

import com.valrizo.selrozo.account.addresses.AddressListFragment;
import com.valrizo.selrozo.account.addresses.AddressListPresenter;

import app.di.service.LocationRepository;

import f1.b.b_2;

import i1.a.a_2;

import j1.x.c.j;

import n0.k.c.a.a.b.w;

/**
 * Builds a new AddressListPresenter on every get(); nothing is cached here, so each call asks both
 * providers again.
 */
public final class AddressListPresenter_Factory implements b_2 {
    public final a_2<AddressListFragment> addressListFragmentProvider;
    public final a_2<LocationRepository> locationRepositoryProvider;

    public AddressListPresenter_Factory(a_2<AddressListFragment> addressListFragmentProvider, a_2<LocationRepository> locationRepositoryProvider) {
        this.addressListFragmentProvider = addressListFragmentProvider;
        this.locationRepositoryProvider = locationRepositoryProvider;
    }

    @Override
    public Object get() {
        AddressListFragment addressListFragment = this.addressListFragmentProvider.get();
        LocationRepository locationRepository = this.locationRepositoryProvider.get();
        j.f(addressListFragment, "addressListFragment");
        j.f(locationRepository, "locationRepository");
        // The presenter takes the fragment first, then the repository, the same order as this
        // factory's constructor.
        AddressListPresenter instance = new AddressListPresenter(addressListFragment, locationRepository);
        w.m0(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
