/*
 * Wraps the AppDatabase from its provider in a LocalDataSource for injection.
 */
package app.di.providers;

import app.util.AppUtils;
import app.di.database.LocalDataSource;
import com.valrizo.selrozo.data.db.AppDatabase;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDaoFactory implements Factory {
    public final AppModule module;

    public final Provider<AppDatabase> databaseProvider;

    public LocalDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get() {
        AppModule module = this.module;
        // The database is resolved before the module null check, so a null module throws only
        // after the database exists; each get call creates a new LocalDataSource around whatever
        // database the provider returns.
        AppDatabase database = databaseProvider.get();
        if (module == null) {
            throw new NullPointerException();
        }
        LocalDataSource localDataSource = new LocalDataSource(database);
        AppUtils.checkNotNull(localDataSource, "Cannot return null from a non-@Nullable @Provides method");
        return localDataSource;
    }
}
