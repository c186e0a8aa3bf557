/*
 * Room data access for the search_queries table, which stores search strings with a time. The
 * constructor prepares an insert adapter, a delete-by-query adapter and a shared clear-all
 * statement against one RoomDatabase. Each write method runs its statement in its own transaction,
 * and getAllQueries reads every row back newest first. Every public method first asserts that it
 * is not inside a suspending transaction.
 */
package app.search.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.db2.SearchQuery;

import java.util.ArrayList;
import java.util.List;

public final class SearchQueryDaoImpl implements SearchQueryDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter insertAdapter;

    public final EntityDeletionOrUpdateAdapter deleteAdapter;

    public final SharedSQLiteStatement clearStatement;

    public SearchQueryDaoImpl(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE deletes any existing row that clashes on a unique or primary key and
        // then inserts. Saving a clashing query again therefore overwrites its time instead of
        // failing.
        this.insertAdapter = new EntityInsertionAdapter<SearchQuery>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `search_queries`(`query`,`time`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchQuery entity) {
                // A null query is stored as SQL NULL. Time is a primitive and is always bound.
                if (entity.query == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.query);
                }
                statement.bindLong(2, entity.time);
            }
        };
        // Deletes match on the query text only. For a null query the bound NULL makes `query =
        // NULL` false for every row, so nothing is removed.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SearchQuery>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `search_queries` WHERE `query` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchQuery entity) {
                if (entity.query == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.query);
                }
            }
        };
        // SharedSQLiteStatement compiles the DELETE once and lends it out through acquire and
        // release.
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM search_queries";
                return _query;
            }
        };
    }

    public void deleteQuery(SearchQuery searchQuery) {
        database.assertNotSuspendingTransaction();
        // If handle throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the delete back.
        database.beginTransaction();
        try {
            deleteAdapter.handle(searchQuery);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void clearHistory() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and handed back in finally, even
        // when the delete throws.
        final SupportSQLiteStatement _stmt = clearStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearStatement.release(_stmt);
        }
    }

    public List<SearchQuery> getAllQueries() {
        // DESC puts the latest search first. Rows with times 100, 300 and 200 come back as 300,
        // 200, 100.
        final String _sql = "SELECT * FROM search_queries order by time DESC";
        // The SQL has no placeholders, hence zero bind arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            // Columns are looked up by name, so a result missing query or time throws here.
            final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final List<SearchQuery> _result = new ArrayList<SearchQuery>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SearchQuery _item;
                final String _tmpQuery;
                _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item = new SearchQuery(_tmpQuery,_tmpTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and the pooled query are both released even if mapping a row throws. An
            // empty table yields an empty list.
            _cursor.close();
            _statement.release();
        }
    }

    public void insertQuery(SearchQuery searchQuery) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(searchQuery);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
