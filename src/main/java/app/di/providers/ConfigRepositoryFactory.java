/*
 * Dagger factory that returns a new InstanceHolder on every get call; it needs no other dependency
 * and throws NullPointerException when built with a null module.
 */
package app.di.providers;

import app.di.service.InstanceHolder;
import app.util.AppUtils;
import dagger.internal.Factory;

public final class ConfigRepositoryFactory
  implements Factory
{
  public final AppModule module;
  
  public ConfigRepositoryFactory(AppModule paramAppModule)
  {
    this.module = paramAppModule;
  }
  
  @Override
  public Object get()
  {
    AppModule localAppModule = this.module;
    if (localAppModule == null) {
      throw null;
    }
    InstanceHolder localInstanceHolder = new InstanceHolder();
    AppUtils.checkNotNull(localInstanceHolder, "Cannot return null from a non-@Nullable @Provides method");
    return localInstanceHolder;
  }
}
