/*
 * Exercises the favourites DAO through a Room database. It inserts two items, counts by id, reads
 * everything back with its fields intact and then deletes one. The database is named after the
 * app_name string and may be rebuilt destructively, so a schema change drops old data rather than
 * failing the build.
 */
package com.quabenia.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import app.entities.VideoItem;

import com.quabenia.R;

import dao.SocialDao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The favourites through Room, built as the adapters build AppDatabase. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {

    /**
     * views are id * 10, so item 7 has 70, and the zip link embeds the id.
     */
    private static VideoItem item(int id, String title, boolean premium) {
        VideoItem item = new VideoItem();
        item.setId(id);
        item.setVideoTitle(title);
        item.setZipLink("http://host/templates/t" + id + ".zip");
        item.setViews(id * 10);
        item.setPremium(premium);
        return item;
    }

    @Test
    public void favouritesAreInsertedCountedListedAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        // allowMainThreadQueries lets the DAO be called synchronously on the test thread.
        AppDatabase database = Room.databaseBuilder(context, AppDatabase.class, context.getString(R.string.app_name))
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        SocialDao dao = database.getDao();
        // Quotes and an apostrophe must survive storage unchanged; item 8 shows a null title is
        // accepted.
        dao.insert(item(7, "It's \"quoted\"", true));
        dao.insert(item(8, null, false));

        assertEquals(1, dao.countById(7));
        assertEquals(0, dao.countById(9));
        List<VideoItem> all = dao.getAll();
        assertEquals(2, all.size());
        // getAll's order is not assumed, so item 7 is found by its id.
        VideoItem first = all.get(0).getId() == 7 ? all.get(0) : all.get(1);
        assertEquals("It's \"quoted\"", first.getVideoTitle());
        assertEquals("http://host/templates/t7.zip", first.getZipLink());
        assertEquals(70, first.getViews());
        assertTrue(first.getPremium());

        // The object passed carries only id 7; its other fields differ, so the test expects
        // deletion to go by id alone.
        dao.delete(item(7, null, false));
        assertEquals(0, dao.countById(7));
        assertEquals(8, dao.getAll().get(0).getId());
        database.close();
    }
}
