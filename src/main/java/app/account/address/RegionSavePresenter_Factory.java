package app.account.address;

import com.valrizo.selrozo.account.addresses.AddressFormFragment;
import com.valrizo.selrozo.account.region.RegionSavePresenter;

import app.di.cart.RegionSaveUseCase;
import app.di.service.LocationRepository;
import app.di.module.UserRepository;

import f1.b.b_2;

import i1.a.a_2;

import j1.x.c.j;

import n0.k.c.a.a.b.w;

/**
 * Builds a new RegionSavePresenter on every get(); nothing is cached here, so each call asks all
 * four providers again.
 */
public final class RegionSavePresenter_Factory implements b_2 {
    public final a_2<AddressFormFragment> addressFormFragmentProvider;
    public final a_2<LocationRepository> locationRepositoryProvider;
    /**
     * Names follow the presenter's parameters: saveRegionUseCase holds a RegionSaveUseCase,
     * userRepositoryV2 a UserRepository.
     */
    public final a_2<RegionSaveUseCase> saveRegionUseCaseProvider;
    public final a_2<UserRepository> userRepositoryV2Provider;

    public RegionSavePresenter_Factory(a_2<AddressFormFragment> addressFormFragmentProvider, a_2<LocationRepository> locationRepositoryProvider, a_2<RegionSaveUseCase> saveRegionUseCaseProvider, a_2<UserRepository> userRepositoryV2Provider) {
        this.addressFormFragmentProvider = addressFormFragmentProvider;
        this.locationRepositoryProvider = locationRepositoryProvider;
        this.saveRegionUseCaseProvider = saveRegionUseCaseProvider;
        this.userRepositoryV2Provider = userRepositoryV2Provider;
    }

    @Override
    public Object get() {
        AddressFormFragment addressFormFragment = this.addressFormFragmentProvider.get();
        LocationRepository locationRepository = this.locationRepositoryProvider.get();
        RegionSaveUseCase regionSaveUseCase = this.saveRegionUseCaseProvider.get();
        UserRepository userRepository = this.userRepositoryV2Provider.get();
        j.f(addressFormFragment, "addressFormFragment");
        j.f(locationRepository, "locationRepository");
        j.f(regionSaveUseCase, "saveRegionUseCase");
        j.f(userRepository, "userRepositoryV2");
        // Arguments go in the presenter constructor's order, which here matches this factory's
        // constructor parameter order.
        RegionSavePresenter instance = new RegionSavePresenter(addressFormFragment, locationRepository, regionSaveUseCase, userRepository);
        w.m0(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
