package app.shopping.db;

import androidx.room.Dao;

/**
 * Dao (Data Access Object) for ShoppingItem
 */
@Dao
public interface ShoppingItemDao {
}
