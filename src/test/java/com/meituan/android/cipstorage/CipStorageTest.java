/*
 * Checks that a SharedPreferences view over a CipStorage channel writes edits straight into that
 * channel and fires change listeners. Values committed through the editor are read back from the
 * same storage object and from a CIPStorageCenter opened with the same mode and channel name.
 */
package com.meituan.android.cipstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CipStorageTest {

    @Test
    public void preferencesEditorWritesThroughToTheChannel() {
        Context context = RuntimeEnvironment.getApplication();
        CipStorage storage = CipStorage.getInstance(context, 2, "test_channel");
        SharedPreferences prefs = CIPSSharedPreferences.getInstance(storage, StorageScope.DEFAULT);
        final List<String> changed = new ArrayList<>();
        prefs.registerOnSharedPreferenceChangeListener((p, key) -> changed.add(key));

        // One commit carries both puts, and the assertions below read each of them back.
        prefs.edit().putString("name", "v").putInt("count", 3).commit();

        assertEquals("v", storage.getString("name", null));
        // A separately obtained CIPStorageCenter with mode 2 and the same channel name is expected
        // to see the integer, so both entry points share the channel's data.
        assertEquals(3, CIPStorageCenter.instance(context, 2, "test_channel").getInteger("count", 0));
        assertTrue(changed.contains("name"));
    }
}
