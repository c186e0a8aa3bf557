/*
 * Builds an in-memory Room AppDatabase and wraps it in LocalDataSource, then checks update, delete
 * and clear through getAll. Main-thread queries are allowed so every call can run directly on the
 * test thread.
 */
package app.di.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import com.valrizo.selrozo.data.db.AppDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.search.db2.SearchQuery;

/** The search history keeps each query once, newest first, and forgets on request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryTest {

    @Test
    public void historyKeepsEachQueryOnceNewestFirst() throws Exception {
        AppDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        LocalDataSource history = new LocalDataSource(database);

        history.update(new SearchQuery(" elma ", 1));
        history.update(new SearchQuery("süt", 2));
        history.update(new SearchQuery("elma", 3));
        // After three updates, elma (3) sits before süt (2), and the padded first entry has become
        // a single plain elma row.
        assertEquals(Arrays.asList("elma", "süt"), texts(history.getAll()));

        // Delete matches on the text: the 4 differs from süt's stored 2, yet the row still goes.
        history.delete(new SearchQuery("süt", 4));
        assertEquals(Arrays.asList("elma"), texts(history.getAll()));

        history.clear();
        assertTrue(history.getAll().isEmpty());
    }

    private static List<String> texts(List<SearchQuery> queries) {
        List<String> texts = new ArrayList<>();
        for (SearchQuery query : queries) {
            texts.add(query.query);
        }
        return texts;
    }
}
