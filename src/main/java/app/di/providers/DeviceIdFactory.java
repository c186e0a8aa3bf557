/*
 * Reads the device identifier from the shared PreferencesHandler, creating that handler from the
 * supplied Context the first time it is needed.
 */
package app.di.providers;

import android.content.Context;

import app.util.AppUtils;
import app.util.PreferencesHandler;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceIdFactory implements Factory {
    public final CacheModule module;

    public final Provider<Context> contextProvider;

    public DeviceIdFactory(CacheModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        CacheModule module = this.module;
        // The context is fetched before the module check, so it is resolved even when the module
        // is null.
        Context context = contextProvider.get();
        if (module == null) {
            throw new NullPointerException();
        }
        // Lazily creates the shared handler instance
        if (PreferencesHandler.instance == null) {
            PreferencesHandler.instance = new PreferencesHandler(context, null);
        }
        // Once the static handler exists, later calls reuse it and ignore the context they were
        // given; the id itself is read again on every get.
        String deviceId = PreferencesHandler.instance.getDeviceId();
        AppUtils.checkNotNull(deviceId, "Cannot return null from a non-@Nullable @Provides method");
        return deviceId;
    }
}
