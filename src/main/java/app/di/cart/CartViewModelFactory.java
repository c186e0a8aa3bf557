/*
 * Dagger factory that builds a RegionSaveUseCase from four injected values: a BehaviorSubject of
 * CartInfo, a LocationRepository, a PublishSubject of CartUpdateState and a UserRepository. Each
 * get() asks every provider once, so whether the use case shares these objects with other code
 * depends on each provider's scope.
 */
package app.di.cart;

import com.valrizo.selrozo.data.model.response.cart.CartInfo;

import dagger.internal.Factory;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

import app.checkout.cartstate.CartUpdateState;
import app.di.module.UserRepository;
import app.di.service.LocationRepository;

@SuppressWarnings("unchecked")
public final class CartViewModelFactory implements Factory {
  public final Provider<io.reactivex.subjects.BehaviorSubject<CartInfo>> cartInfoProvider;

  public final Provider<LocationRepository> sessionProvider;

  public final Provider<PublishSubject<CartUpdateState>> repositoryProvider;

  public final Provider<UserRepository> configProvider;

  public CartViewModelFactory(Provider<io.reactivex.subjects.BehaviorSubject<CartInfo>> cartInfoProvider,
      Provider<LocationRepository> sessionProvider, Provider<PublishSubject<CartUpdateState>> repositoryProvider,
      Provider<UserRepository> configProvider) {
    this.cartInfoProvider = cartInfoProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    // Arguments go to the constructor by position (BehaviorSubject, LocationRepository,
    // PublishSubject, UserRepository), so RegionSaveUseCase must keep that parameter order.
    io.reactivex.subjects.BehaviorSubject<CartInfo> cartInfo = cartInfoProvider.get();
    LocationRepository session = sessionProvider.get();
    PublishSubject<CartUpdateState> repository = repositoryProvider.get();
    UserRepository config = configProvider.get();
    return new RegionSaveUseCase(cartInfo, session, repository, config);
  }
}
