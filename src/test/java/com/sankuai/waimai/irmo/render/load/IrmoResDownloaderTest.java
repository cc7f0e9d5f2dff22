/*
 * Checks that the effect downloader serves a URL from the local cache when a file already exists
 * for that URL and type, and reports failure for the same URL under a type that has no cached
 * file. Both downloads share one listener, and a latch that counts both callbacks bounds the wait
 * at 10 seconds.
 */
package com.sankuai.waimai.irmo.render.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.waimai.irmo.render.cache.IrmoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IrmoResDownloaderTest {

    @Test
    public void aCachedEffectDslIsAnsweredWithoutARequestAndAnUncachedTypeFails() throws Exception {
        SecurityHelper.setApplication(RuntimeEnvironment.getApplication());
        String url = "https://effects.invalid/dsl/sparkle.json";
        // This is the file the cache maps this URL to under type 0, and writing content into it is
        // what makes the first download a cache hit.
        File cached = IrmoCache.create(url, 0).get();
        try (FileWriter writer = new FileWriter(cached)) {
            writer.write("{\"layers\":[]}");
        }

        // One-element arrays let the anonymous listener record results, because it can only
        // capture effectively final locals.
        final File[] answered = new File[1];
        final boolean[] failed = new boolean[1];
        final CountDownLatch done = new CountDownLatch(2);
        IrmoResDownloader.IDownloadListener listener = new IrmoResDownloader.IDownloadListener() {
            @Override
            public void onDownloadSuccess(@NonNull File outputFile) {
                answered[0] = outputFile;
                done.countDown();
            }

            @Override
            public void onDownloadFailed() {
                failed[0] = true;
                done.countDown();
            }
        };
        new IrmoResDownloader().download(url, 0, listener);
        // Same URL under type 1: nothing was written for this type, and the reserved .invalid host
        // cannot resolve, so a network fetch cannot succeed either.
        new IrmoResDownloader().download(url, 1, listener);

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(cached, answered[0]);
        assertTrue(failed[0]);
    }
}
