/*
 * Gives the stored SearchQuery history list, insert, delete and clear operations on top of the
 * Room AppDatabase. The no-argument constructor reuses or creates the process-wide database kept
 * in AppDatabase.instance, while the second constructor takes a database supplied by the caller.
 * Every operation fetches the DAO from the database and casts it to SearchQueryDaoImpl. The three
 * write methods turn exceptions from the DAO lookup or the DAO call into a false result, and
 * getAll lets them propagate.
 */
package app.di.database;

import android.content.Context;

import androidx.room.Room;

import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.data.db.AppDatabase;

import java.util.List;

import app.search.db.SearchQueryDao;
import app.search.db.SearchQueryDaoImpl;
import app.search.db2.SearchQuery;

/**
 * Wraps the Room database that holds SearchQuery history. The no-argument constructor needs
 * BaseApplication.instance to be set first.
 */
public class LocalDataSource {
    public AppDatabase database;

    public LocalDataSource(){
        Context context = BaseApplication.instance;
        // Lazily creates the shared Room database
        if (AppDatabase.instance == null) {
            // Built from the application context under the name local-database; later
            // LocalDataSource instances skip this branch and share the same database object.
            AppDatabase.instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                    "local-database").build();
        }
        database = AppDatabase.instance;
    }

    public LocalDataSource(AppDatabase database){
        this.database = database;
    }


    public List<SearchQuery> getAll() throws Exception{
        // Unlike the write methods, any exception from the DAO lookup, the cast or the query
        // reaches the caller.
        return ((SearchQueryDaoImpl) database.getSearchQueryDao()).getAllQueries();
    }

    public Boolean update(SearchQuery query) throws Exception{
        SearchQueryDao dao;
        try{
            // A failure to obtain the DAO returns false, so callers get the same false for a
            // lookup error as for a failed write.
            dao = database.getSearchQueryDao();
        }catch (Exception e){
            return false;
        }
        // The cast sits outside both try blocks, so a DAO of another class raises
        // ClassCastException to the caller instead of producing false.
        SearchQueryDaoImpl impl = (SearchQueryDaoImpl) dao;
        try{
            impl.insertQuery(query);
        }catch (Exception e){
            return false;
        }
        return true;
    }

    public Boolean delete(SearchQuery query) throws Exception{
        SearchQueryDao dao;
        try{
            dao = database.getSearchQueryDao();
        }catch (Exception e){
            return false;
        }
        SearchQueryDaoImpl impl = (SearchQueryDaoImpl) dao;
        try{
            impl.deleteQuery(query);
        }catch (Exception e){
            return false;
        }
        return true;
    }

    public Boolean clear() throws Exception{
        SearchQueryDao dao;
        try{
            dao = database.getSearchQueryDao();
        }catch (Exception e){
            return false;
        }
        SearchQueryDaoImpl impl = (SearchQueryDaoImpl) dao;
        try{
            // Removes all stored queries through clearHistory; false means either the DAO lookup
            // or this call threw.
            impl.clearHistory();
        }catch (Exception e){
            return false;
        }
        return true;
    }
}
