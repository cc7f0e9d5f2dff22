/*
 * Checks ItemSizeCache, a singleton that keeps item sizes in a CipStorage under string keys in the
 * form width,height. A save writes that form, and a second save for the same key leaves the first
 * value in place. Reading a key that exists only in storage parses the stored string. A value with
 * more than two parts gives null.
 */
package com.meituan.android.dynamiclayout.api.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.dynamiclayout.api.DynamicLayoutParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemSizeCacheTest {

    private static ItemSizeCache cache() {
        // The test application is handed to SecurityHelper before the singleton is fetched, and
        // both tests get the cache through here.
        SecurityHelper.setApplication((Application) RuntimeEnvironment.getApplication());
        return ItemSizeCache.getInstance();
    }

    @Test
    public void aSavedSizeIsStoredAsWidthCommaHeightAndTheFirstSaveWins() {
        ItemSizeCache cache = cache();
        // Each test uses its own keys, so the tests do not see each other's entries even if the
        // singleton and its storage outlive a test.
        cache.saveItemSize("card_saved", new DynamicLayoutParams(720, 360));
        // The expected stored value is still 720,360, so this 100 x 100 save must change nothing.
        cache.saveItemSize("card_saved", new DynamicLayoutParams(100, 100));

        assertEquals("720,360", cache.storage.getString("card_saved", null));
        assertEquals(360, cache.getItemSize("card_saved").getHeight());
    }

    @Test
    public void aSizeOnlyInStorageIsParsedAndAMalformedOneGivesNull() {
        ItemSizeCache cache = cache();
        CipStorage storage = cache.storage;
        // The value is written straight into storage rather than through saveItemSize, so
        // getItemSize has to parse the string itself: 640,320 gives width 640.
        storage.putString("card_stored", "640,320");
        // Three comma-separated parts instead of two are expected to give null rather than a size
        // built from the first two.
        storage.putString("card_bad", "640,320,1");

        assertEquals(640, cache.getItemSize("card_stored").getWidth());
        assertNull(cache.getItemSize("card_bad"));
    }
}
