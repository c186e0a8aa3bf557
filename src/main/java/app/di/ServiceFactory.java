/*
 * Dagger factory whose get() returns a new RegionErrorInterceptor on each call, while Holder keeps
 * one shared factory.
 */
package app.di;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class ServiceFactory implements Factory {
  @Override
  public Object get() {
    return new RegionErrorInterceptor();
  }

  public static final class Holder {
    public static final ServiceFactory INSTANCE = new ServiceFactory();
  }
}
