/*
 * Room entity for the search_queries table: one row per normalised query text with its timestamp,
 * indexed on time.
 */
package app.search.db2;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import app.util.AppUtils;

@Entity(tableName = "search_queries", indices = {@Index(value = "time")})
public class SearchQuery {
    @PrimaryKey @NonNull @ColumnInfo(name = "query") public String query;
    @ColumnInfo(name = "time") public long time;

    public SearchQuery(String query, long time) {
        // Normalised through AppUtils.toSearchText before storing, so the primary key is always
        // the normalised form.
        this.query = AppUtils.toSearchText(query);
        this.time = time;
    }



    /*
     * Overrides
     */



    @Override
    public boolean equals(Object obj) {
        // Equality ignores case, so 'Shoes' and 'shoes' count as the same query.
        if (obj instanceof SearchQuery) {
            return ((SearchQuery)obj).query.equalsIgnoreCase(query);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Lowercases before hashing so that objects equal under equalsIgnoreCase share a hash
        // code.
        return query == null ? 0 : query.toLowerCase().hashCode();
    }
}
