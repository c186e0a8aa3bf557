/*
 * Opens the Room database AppDatabase, stored under the name local-database, through the
 * application context of the supplied Context.
 */
package app.di.providers;

import android.content.Context;

import androidx.room.Room;

import app.util.AppUtils;

import com.valrizo.selrozo.data.db.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseFactory implements Factory {
    public final Provider<Context> contextProvider;

    public DatabaseFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        // Passing the application context keeps the database from referencing a short-lived
        // context such as an activity; each get call builds a new database object over the same
        // file.
        AppDatabase database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                "local-database").build();
        AppUtils.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
    }
}
