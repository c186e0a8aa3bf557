/*
 * Creates a RegionSavePresenter for Dagger from four providers: the address form fragment, the
 * location repository, the region save use case and the user repository. Each get() call draws one
 * value from every provider, null-checks each, then constructs a new presenter. Nothing is shared
 * between calls beyond what the providers themselves return.
 */
package app.account.address;

import com.valrizo.selrozo.account.addresses.AddressFormFragment;
import com.valrizo.selrozo.account.region.RegionSavePresenter;

import app.di.cart.RegionSaveUseCase;
import app.di.service.LocationRepository;
import app.di.module.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;

public final class RegionSavePresenter_Factory implements Factory {
    public final Provider<AddressFormFragment> addressFormFragmentProvider;
    public final Provider<LocationRepository> locationRepositoryProvider;
    public final Provider<RegionSaveUseCase> saveRegionUseCaseProvider;
    public final Provider<UserRepository> userRepositoryV2Provider;

    public RegionSavePresenter_Factory(Provider<AddressFormFragment> addressFormFragmentProvider, Provider<LocationRepository> locationRepositoryProvider, Provider<RegionSaveUseCase> saveRegionUseCaseProvider, Provider<UserRepository> userRepositoryV2Provider) {
        this.addressFormFragmentProvider = addressFormFragmentProvider;
        this.locationRepositoryProvider = locationRepositoryProvider;
        this.saveRegionUseCaseProvider = saveRegionUseCaseProvider;
        this.userRepositoryV2Provider = userRepositoryV2Provider;
    }

    @Override
    public Object get() {
        AddressFormFragment addressFormFragment = this.addressFormFragmentProvider.get();
        LocationRepository locationRepository = this.locationRepositoryProvider.get();
        // The local names follow the types, while the field names and the null-check labels use
        // saveRegionUseCase and userRepositoryV2; the labels are what appear in a failure message.
        RegionSaveUseCase regionSaveUseCase = this.saveRegionUseCaseProvider.get();
        UserRepository userRepository = this.userRepositoryV2Provider.get();
        Intrinsics.checkParameterIsNotNull(addressFormFragment, "addressFormFragment");
        Intrinsics.checkParameterIsNotNull(locationRepository, "locationRepository");
        Intrinsics.checkParameterIsNotNull(regionSaveUseCase, "saveRegionUseCase");
        Intrinsics.checkParameterIsNotNull(userRepository, "userRepositoryV2");
        // The argument order must match the RegionSavePresenter constructor: fragment, location
        // repository, use case, then user repository, which is also the field and constructor
        // order of this factory.
        RegionSavePresenter instance = new RegionSavePresenter(addressFormFragment, locationRepository, regionSaveUseCase, userRepository);
        AppUtils.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
