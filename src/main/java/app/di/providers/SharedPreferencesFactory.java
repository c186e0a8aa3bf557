/*
 * Opens the private SharedPreferences file named SharedPrefHandler from the supplied Context.
 */
package app.di.providers;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory {
    public final Provider<Context> contextProvider;

    public SharedPreferencesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        // MODE_PRIVATE limits the file to this app; Android returns the same object for the same
        // name within a process, so repeated get calls share state.
        SharedPreferences sharedPreferences = context.getSharedPreferences("SharedPrefHandler", Context.MODE_PRIVATE);
        AppUtils.checkNotNull(sharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
        return sharedPreferences;
    }
}
