/*
 * Callable that runs a prepared Room query on ShoppingItemDaoImpl's database and maps each row to
 * a ShoppingItem through its setters. The query is handed in at construction and is released to
 * Room's pool only when this object is finalized.
 */
package app.shopping.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.valrizo.selrozo.data.model.ShoppingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ShoppingItemQueryCallable implements Callable<List<ShoppingItem>> {
    public final RoomSQLiteQuery query;
    public final ShoppingItemDaoImpl dao;

    public ShoppingItemQueryCallable(ShoppingItemDaoImpl dao, RoomSQLiteQuery query){
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<ShoppingItem> call() throws Exception {
        // Each call opens a fresh cursor, so call() can run many times against the same bound
        // query.
        final Cursor _cursor = DBUtil.query(dao.database, this.query, false);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleted");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final List<ShoppingItem> _result = new ArrayList<ShoppingItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ShoppingItem _item;
                _item = new ShoppingItem();
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfKey);
                _item.setKey(_tmpKey);
                final boolean _tmpIsCompleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
                // Any non-zero stored value counts as completed, so 1 and 2 both give true and 0
                // gives false.
                _tmpIsCompleted = _tmp != 0;
                _item.setCompleted(_tmpIsCompleted);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed even when a column is missing or a row fails to map.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        query.release();
    }
}
