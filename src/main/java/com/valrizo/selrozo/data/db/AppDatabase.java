/*
 * Room database over two entities, shopping items and search queries, exposed through one
 * process-wide instance. Callers get their DAOs from that instance.
 */
package com.valrizo.selrozo.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.valrizo.selrozo.data.model.ShoppingItem;

import app.search.db.SearchQueryDao;
import app.search.db2.SearchQuery;
import app.shopping.db.ShoppingItemDao;

@Database(entities = {ShoppingItem.class, SearchQuery.class}, exportSchema = false, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public static volatile AppDatabase instance;

    public abstract ShoppingItemDao getShoppingItemDao();

    public abstract SearchQueryDao getSearchQueryDao();

    // Synchronized, so concurrent first calls build only one database. The application context is
    // used so the instance keeps no reference to the caller's context.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    AppDatabase.class,
                    "prod_AppDatabase.db").build();
        }
        return instance;

    }
}
