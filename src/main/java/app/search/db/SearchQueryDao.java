package app.search.db;

import androidx.room.Dao;

/**
 * Dao interface to insert and delete queries
 */
@Dao
public interface SearchQueryDao {
}
