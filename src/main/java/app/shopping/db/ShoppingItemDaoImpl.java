/*
 * Room data access for the shoppingItem table, whose rows hold a numeric key, a completion flag
 * and a name. The constructor builds insert, delete and update adapters and a clear-all statement
 * over one RoomDatabase. clearAll runs the shared clear statement inside a transaction.
 * ShoppingItemQueryCallable reads through the database field.
 */
package app.shopping.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrizo.selrozo.data.model.ShoppingItem;

public final class ShoppingItemDaoImpl implements ShoppingItemDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<ShoppingItem> insertAdapter;

    public final EntityDeletionOrUpdateAdapter<ShoppingItem> deleteAdapter;

    public final EntityDeletionOrUpdateAdapter<ShoppingItem> updateAdapter;

    public final SharedSQLiteStatement clearAllStatement;

    public ShoppingItemDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ShoppingItem>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a key of 0 into NULL and writes other keys unchanged. Key 0
                // is inserted with a NULL key. Under OR REPLACE, key 7 replaces any row it clashes
                // with.
                return "INSERT OR REPLACE INTO `shoppingItem`(`key`,`isCompleted`,`name`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ShoppingItem entity) {
                statement.bindLong(1, entity.getKey());
                // SQLite has no boolean type, so completion is stored as 1 for true and 0 for
                // false.
                final int _tmp = entity.isCompleted() ? 1 : 0;
                statement.bindLong(2, _tmp);
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ShoppingItem>(database) {
            @Override
            public String createQuery() {
                // Deletion matches on key alone, and the item's other fields are ignored.
                return "DELETE FROM `shoppingItem` WHERE `key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ShoppingItem entity) {
                statement.bindLong(1, entity.getKey());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ShoppingItem>(database) {
            @Override
            public String createQuery() {
                // WHERE uses the item's own key, so the SET assignment writes the same key back.
                // OR ABORT cancels this statement on a constraint violation instead of replacing
                // rows.
                return "UPDATE OR ABORT `shoppingItem` SET `key` = ?,`isCompleted` = ?,`name` = ? WHERE `key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ShoppingItem entity) {
                statement.bindLong(1, entity.getKey());
                final int _tmp = entity.isCompleted() ? 1 : 0;
                statement.bindLong(2, _tmp);
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                statement.bindLong(4, entity.getKey());
            }
        };
        this.clearAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM shoppingItem";
                return _query;
            }
        };
    }

    /**
     * The statement is acquired before the transaction and returned in finally even if the delete
     * throws. A throw also skips setTransactionSuccessful, so nothing is committed.
     */
    public void clearAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = clearAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearAllStatement.release(_stmt);
        }
    }
}
