/*
 * Gives the dependency graph the LoadingManager returned by LoadingManager.getInstance.
 */
package app.di.providers;

import dagger.internal.Factory;

import app.util.AppUtils;
import app.network.LoadingManager;

public final class AppConfigFactory implements Factory {
    public final DateDeserializer2 dateModule;

    public AppConfigFactory(DateDeserializer2 dateModule) {
        this.dateModule = dateModule;
    }

    @Override
    public Object get() {
        // The date module is only checked for presence; a null module throws before getInstance is
        // reached, and otherwise it is not used.
        if (dateModule == null) {
            throw new NullPointerException();
        }
        LoadingManager loadingManager = LoadingManager.getInstance();
        AppUtils.checkNotNull(loadingManager, "Cannot return null from a non-@Nullable @Provides method");
        return loadingManager;
    }
}
