/*
 * Works on the Room-generated DAO for shopping items over an in-memory database. It calls the
 * DAO's insert, update and delete adapters and a query callable directly, then clearAll, and reads
 * the table back after each step. Items carry only a name; their keys come from the inserts.
 */
package app.shopping.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomSQLiteQuery;

import com.valrizo.selrozo.data.db.AppDatabase;
import com.valrizo.selrozo.data.model.ShoppingItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The local shopping list stores items with fresh keys, ticks them off, deletes and clears them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShoppingListDaoTest {

    @Test
    public void itemsAreKeptTickedDeletedAndCleared() throws Exception {
        // The in-memory database disappears with the test. Main-thread queries are allowed because
        // every call below runs synchronously on the test thread.
        AppDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        // The cast to the implementation gives access to the adapter fields and the callable used
        // below.
        ShoppingItemDaoImpl dao = (ShoppingItemDaoImpl) database.getShoppingItemDao();

        ShoppingItem bread = item("ekmek");
        // The returned row id is stored on the item so the later update and delete find its row by
        // key.
        bread.setKey(dao.insertAdapter.insertAndReturnId(bread));
        ShoppingItem milk = item("süt");
        milk.setKey(dao.insertAdapter.insertAndReturnId(milk));
        // The second insert gets a larger key, so the inserts produce distinct, growing keys.
        assertTrue(milk.getKey() > bread.getKey());

        milk.setCompleted(true);
        dao.updateAdapter.handle(milk);
        dao.deleteAdapter.handle(bread);
        List<ShoppingItem> items = all(dao);
        assertEquals(1, items.size());
        assertEquals("süt", items.get(0).getName());
        assertTrue(items.get(0).isCompleted());

        dao.clearAll();
        assertTrue(all(dao).isEmpty());
    }

    private static ShoppingItem item(String name) {
        ShoppingItem item = new ShoppingItem();
        item.setName(name);
        return item;
    }

    private static List<ShoppingItem> all(ShoppingItemDaoImpl dao) throws Exception {
        // acquire takes the SQL text and its number of bind arguments, zero here.
        return new ShoppingItemQueryCallable(dao, RoomSQLiteQuery.acquire("SELECT * FROM shoppingItem", 0)).call();
    }
}
