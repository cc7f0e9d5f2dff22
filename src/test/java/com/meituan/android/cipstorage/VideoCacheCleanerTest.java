/*
 * Checks that a forced video-cache clean removes a video and content header whose last access is
 * old, while keeping a pair accessed now. The test overrides CipsGlobals.config so getOption
 * returns a videoConfig JSON for that key and the given default for every other key. It points
 * CipsGlobals.appContext at the Robolectric application and lays the files out under files/.hodor
 * in the data directory. Both globals are restored after each test.
 */
package com.meituan.android.cipstorage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCacheCleanerTest {

    @After
    public void restoreConfig() {
        CipsGlobals.config = new StrategyConfig.DefaultStrategyConfig();
        CipsGlobals.appContext = null;
    }

    @Test
    public void forcedCleanDeletesExpiredVideosAndKeepsOnesPlayedInThisRun() throws Exception {
        final JSONObject videoConfig = new JSONObject(
                "{\"enable\":true,\"lfls\":{\"duration\":2},\"normal\":{\"duration\":2}}");
        CipsGlobals.config = new StrategyConfig.DefaultStrategyConfig() {
            @Override
            public Object getOption(Object val, String key) {
                return "videoConfig".equals(key) ? videoConfig : val;
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        CipsGlobals.appContext = app;
        File hodor = new File(app.getDataDir(), "files/.hodor");
        long now = System.currentTimeMillis();
        File oldVideo = file(new File(hodor, "media_v3_scope/s_old.v"), 100);
        // 5 * 86400000L is five days in milliseconds, so this access time is 432000000 ms before
        // now.
        File oldContent = content(new File(hodor, "media_v3_content/c_old.h"), now - 5 * 86400000L);
        // The played video has the same size as the old one, so only the access time in its
        // content header tells the two apart.
        File playedVideo = file(new File(hodor, "media_v3_scope/s_played.v"), 100);
        File playedContent = content(new File(hodor, "media_v3_content/c_played.h"), now);

        VideoCacheCleaner.cleanVideoCache(new VideoCacheCleaner(), app, true);

        assertFalse(oldVideo.exists());
        assertFalse(oldContent.exists());
        assertTrue(playedVideo.exists());
        assertTrue(playedContent.exists());
    }

    private static File file(File file, int size) throws Exception {
        // Creates the scope or content subdirectory first, since FileOutputStream does not create
        // missing parent directories.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** A content header, little-endian: hash, size, evict strategy, last access, last update. */
    private static File content(File file, long accessed) throws Exception {
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // DataOutputStream writes big-endian, so each value is byte-reversed to land
            // little-endian; the header comes to 8 + 8 + 4 + 8 + 8 = 36 bytes.
            out.writeLong(Long.reverseBytes(1L));
            // The size field says 100, the same length written for each video file.
            out.writeLong(Long.reverseBytes(100L));
            out.writeInt(Integer.reverseBytes(0));
            // Last access and last update both get the given time, so the accessed argument alone
            // sets the entry's age.
            out.writeLong(Long.reverseBytes(accessed));
            out.writeLong(Long.reverseBytes(accessed));
        }
        return file;
    }
}
