package com.sankuai.sailor.baseadapter.predownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreDownloadTaskCacheHitTest {

    private static void store(PreDownloadCache cache, String key) throws IOException {
        PreDownloadCache.CacheEditor editor = cache.edit(key);
        try (OutputStream out = editor.newOutputStream()) {
            out.write(new byte[4]);
        }
        editor.commit();
    }

    /**
     * A task queued again for a file on disk is a use of it; the next launch's cache still knows,
     * so a later download that fills the cache drops the file left unused instead.
     */
    @Test
    public void aFileATaskFoundStaysOverAnUnusedOneAfterARestart() throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "predownload/img");
        PreDownloadCache cache = PreDownloadCache.open(dir, 10);
        store(cache, "banner");
        store(cache, "splash");

        final int[] skipped = {-1};
        PreDownloadTask.PreDownloadTaskBuilder builder = new PreDownloadTask.PreDownloadTaskBuilder();
        builder.setKey("banner");
        builder.setUrl("https://img.example/banner.png");
        builder.setType(PreDownloadType.image);
        builder.setCache(cache);
        builder.setList(new PreDownloadTask.PreDownloadListener[]{new PreDownloadTask.PreDownloadListener() {
            @Override
            public void onFailed(String errorMsg) {
            }

            @Override
            public void onSuccess(PreDownloadType type, String key, String path, int skipped1) {
                skipped[0] = skipped1;
            }
        }});
        builder.build().execute();
        assertEquals(1, skipped[0]);

        // The next launch reopens the cache from its journal; a new 4-byte file passes the 10 bytes.
        PreDownloadCache reopened = PreDownloadCache.open(dir, 10);
        store(reopened, "coupon");

        assertNotNull(reopened.getFile("banner"));
        assertNull(reopened.getFile("splash"));
    }
}
