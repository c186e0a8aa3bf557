/*
 * Concrete Room database behind AppDatabase. It supplies the open helper that creates, verifies
 * and opens the SQLite file, the invalidation tracker for both tables, a bulk clear, and lazily
 * built DAOs. On open, RoomOpenHelper compares the identity hash stored in room_master_table with
 * the one passed here. On a migration path, validateMigration compares the live schema with the
 * expected one. The CREATE statements, validateMigration, the tracker and clearAllTables all name
 * the same two tables, shoppingItem and search_queries, so a table change has to be made in every
 * one of these places together.
 */
package com.valrizo.selrozo.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.search.db.SearchQueryDao;
import app.search.db.SearchQueryDaoImpl;
import app.shopping.db.ShoppingItemDao;
import app.shopping.db.ShoppingItemDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * DAO cached after its first request. The field is volatile so the unlocked null check in the
   * getter sees a fully built object.
   */
  public volatile ShoppingItemDao _shoppingItemDao;
  public volatile SearchQueryDao _searchQueryDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must match the @Database version. The two hash strings passed at the end
    // are what RoomOpenHelper checks against the stored hash to detect schema changes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Key is AUTOINCREMENT, so ids of deleted rows are not reused. Name is the only nullable
        // column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shoppingItem` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isCompleted` INTEGER NOT NULL, `name` TEXT)");
        // Query is the primary key, so each search text is stored once, and inserting the same
        // text again conflicts with the existing row. The index on time speeds lookups and sorts
        // on that column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_queries` (`query` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`query`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_search_queries_time` ON `search_queries` (`time`)");
        // Room_master_table holds the identity hash under the fixed id 42. INSERT OR REPLACE keeps
        // a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '278b0ec7d897a6e320f3d64633af151b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped. Room_master_table stays, and its row is replaced
        // when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `shoppingItem`");
        _db.execSQL("DROP TABLE IF EXISTS `search_queries`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks registered on the builder. The list may be null, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database handle and invalidation tracker are set before user onOpen callbacks run,
        // so those callbacks can already use this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops FTS sync triggers before migrating. The schema has no FTS tables, so onPostMigrate
        // has nothing to restore.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema per column: name, type, NOT NULL flag and primary-key position (1 for
        // the key column, 0 otherwise). This must mirror the CREATE statements exactly, or every
        // migrated open throws.
        final HashMap<String, TableInfo.Column> _columnsShoppingItem = new HashMap<String, TableInfo.Column>(3);
        _columnsShoppingItem.put("key", new TableInfo.Column("key", "INTEGER", true, 1));
        _columnsShoppingItem.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0));
        _columnsShoppingItem.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShoppingItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShoppingItem = new TableInfo("shoppingItem", _columnsShoppingItem, _foreignKeysShoppingItem, _indicesShoppingItem);
        final TableInfo _existingShoppingItem = TableInfo.read(_db, "shoppingItem");
        // TableInfo.equals compares columns, foreign keys and indices. Any difference, such as a
        // missing time index, aborts with both descriptions in the message.
        if (! _infoShoppingItem.equals(_existingShoppingItem)) {
          throw new IllegalStateException("Migration didn't properly handle shoppingItem(com.valrizo.selrozo.data.model.ShoppingItem).\n"
                  + " Expected:\n" + _infoShoppingItem + "\n"
                  + " Found:\n" + _existingShoppingItem);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchQueries = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchQueries.put("query", new TableInfo.Column("query", "TEXT", true, 1));
        _columnsSearchQueries.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchQueries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchQueries = new HashSet<TableInfo.Index>(1);
        // The index is declared non-unique, matching the CREATE INDEX statement without UNIQUE.
        _indicesSearchQueries.add(new TableInfo.Index("index_search_queries_time", false, Arrays.asList("time")));
        final TableInfo _infoSearchQueries = new TableInfo("search_queries", _columnsSearchQueries, _foreignKeysSearchQueries, _indicesSearchQueries);
        final TableInfo _existingSearchQueries = TableInfo.read(_db, "search_queries");
        if (! _infoSearchQueries.equals(_existingSearchQueries)) {
          throw new IllegalStateException("Migration didn't properly handle search_queries(app.search.db2.SearchQuery).\n"
                  + " Expected:\n" + _infoSearchQueries + "\n"
                  + " Found:\n" + _existingSearchQueries);
        }
      }
    }, "278b0ec7d897a6e320f3d64633af151b", "c1569914cd04a9c3e3158ba4ed8d1e0a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory taken from the configuration builds the actual helper, so a custom factory can
    // swap the SQLite implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views. Observers are
    // notified only about the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "shoppingItem", "search_queries");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed on the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together or not at all. If an exception skips
      // setTransactionSuccessful, endTransaction rolls back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `shoppingItem`");
      _db.execSQL("DELETE FROM `search_queries`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves changes into the main file.
      // VACUUM, which SQLite refuses inside a transaction, then compacts the file, and the
      // inTransaction check skips it while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ShoppingItemDao getShoppingItemDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock. The second
    // null check inside synchronized stops two threads from each building a DAO.
    if (_shoppingItemDao != null) {
      return _shoppingItemDao;
    } else {
      synchronized(this) {
        if(_shoppingItemDao == null) {
          _shoppingItemDao = new ShoppingItemDaoImpl(this);
        }
        return _shoppingItemDao;
      }
    }
  }

  @Override
  public SearchQueryDao getSearchQueryDao() {
    // Same once-only construction as getShoppingItemDao, locked on the same monitor.
    if (_searchQueryDao != null) {
      return _searchQueryDao;
    } else {
      synchronized(this) {
        if(_searchQueryDao == null) {
          _searchQueryDao = new SearchQueryDaoImpl(this);
        }
        return _searchQueryDao;
      }
    }
  }
}
