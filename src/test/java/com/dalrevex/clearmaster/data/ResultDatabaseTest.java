/*
 * Checks that CleanEvent rows inserted through the database's data store read back with their
 * fields intact. Two events of type 2 and type 1 are inserted and read ordered by TYPE descending,
 * so index 0 is the type-2 file row and index 1 the type-1 cache row.
 */
package com.dalrevex.clearmaster.data;

import static org.junit.Assert.assertEquals;

import com.dalrevex.clearmaster.model.CleanEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultDatabaseTest {

    @Test
    public void savesAndReadsCleanEvents() {
        ResultDatabase database = DatabaseFactory.getDatabase(RuntimeEnvironment.getApplication());
        CleanEvent large = new CleanEvent();
        large.setType(2);
        large.setName("movie.mp4");
        large.setData("/sdcard/movie.mp4");
        // The 50L literal forces long arithmetic: 50*1024*1024 = 52,428,800 bytes.
        large.setTotalLength(50L * 1024 * 1024);
        large.setFileCount(1);
        large.setWeight(0.5f);
        CleanEvent cache = new CleanEvent();
        cache.setType(1);
        cache.setTotalLength(4096L);
        cache.setFileCount(3);
        database.getDataStore().insert(large);
        database.getDataStore().insert(cache);

        List<CleanEvent> rows = database.getDataStore().select(CleanEvent.class)
                .orderBy(CleanEvent.TYPE.desc()).get().toList();
        assertEquals(2, rows.size());
        assertEquals("movie.mp4", rows.get(0).getName());
        assertEquals("/sdcard/movie.mp4", rows.get(0).getData());
        assertEquals(50L * 1024 * 1024, rows.get(0).getTotalLength());
        // A delta of 0 demands exact equality. 0.5 is exactly representable as a float, so the
        // stored value must round-trip without loss.
        assertEquals(0.5f, rows.get(0).getWeight(), 0f);
        assertEquals(4096L, rows.get(1).getTotalLength());
        assertEquals(3, rows.get(1).getFileCount());
    }
}
