/*
 * Exercises ImageLoaderModule.preloadImage with a real PNG file and with an empty url. The preload
 * helper waits for the asynchronous callback by sleeping and draining the main looper, then
 * returns the first answer. For a good image that answer's "data" map carries success and pixel
 * size; for an empty url its "error" map carries a code.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderModuleTest {
    /**
     * TemporaryFolder creates a fresh directory for each test and deletes it afterwards, so the
     * banner file never outlives the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A new module is built for each call, so the two preloads share no state.
     */
    private MachMap preload(String url) throws InterruptedException {
        final List<MachMap> answers = new ArrayList<>();
        new ImageLoaderModule(new MPContext(RuntimeEnvironment.getApplication()))
                .preloadImage(url, new MPJSCallBack("cb", null, (id, result) -> answers.add((MachMap) result)));
        // Up to 500 rounds of 10 ms, about 5 seconds, ending early once an answer arrives;
        // sleeping gives background loading time, and idling runs any callback posted to the main
        // thread.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no answer came within the wait, get(0) throws and the test fails there.
        return answers.get(0);
    }

    @Test
    public void aPreloadedImageAnswersItsSizeAndAnEmptyUrlIsAnError() throws Exception {
        File banner = folder.newFile("banner.png");
        try (FileOutputStream out = new FileOutputStream(banner)) {
            // A 30 by 12 bitmap is written as PNG so the decoded size can be checked against known
            // numbers.
            Bitmap.createBitmap(30, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file URI gives the loader a local source, so no network is involved.
        MachMap loaded = (MachMap) preload(banner.toURI().toString()).get("data");
        assertEquals(true, loaded.get("success"));
        assertEquals(30, loaded.get("width"));
        assertEquals(12, loaded.get("height"));

        // An empty url is expected to fail with 29999 in the error map's "code".
        assertEquals(29999, ((MachMap) preload("").get("error")).get("code"));
    }
}
