package app.di.cart;

import com.valrizo.selrozo.data.model.response.cart.CartInfo;

import dagger.internal.Factory;

import h1.a.j0.c_2;

import javax.inject.Provider;

import app.checkout.cartstate.CartUpdateState;
import app.di.module.UserRepository;
import app.di.service.LocationRepository;

@SuppressWarnings("unchecked")
public final class CartViewModelFactory implements Factory {
  public final Provider<h1.a.j0.a_2<CartInfo>> cartInfoProvider;

  public final Provider<LocationRepository> sessionProvider;

  public final Provider<c_2<CartUpdateState>> repositoryProvider;

  public final Provider<UserRepository> configProvider;

  public CartViewModelFactory(Provider<h1.a.j0.a_2<CartInfo>> cartInfoProvider,
      Provider<LocationRepository> sessionProvider, Provider<c_2<CartUpdateState>> repositoryProvider,
      Provider<UserRepository> configProvider) {
    this.cartInfoProvider = cartInfoProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    h1.a.j0.a_2<CartInfo> cartInfo = cartInfoProvider.get();
    LocationRepository session = sessionProvider.get();
    c_2<CartUpdateState> repository = repositoryProvider.get();
    UserRepository config = configProvider.get();
    return new RegionSaveUseCase(cartInfo, session, repository, config);
  }
}
