/*
 * Resolves ImageLoaderApi through ServiceLoader2 and preloads a PNG written to a temporary folder,
 * checking that the reply carries the decoded size. It also checks that a url to a file that was
 * never written fails. The answer may arrive later, so the helper polls until the call is
 * answered.
 */
package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.meituan.msi.MsiCall;
import com.meituan.msi.api.ApiRequest;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderApiTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a fresh activity, request and MsiCall per url, so each preload has its own reply.
     */
    private MsiCall preload(String url) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiRequest<Object> request = new ApiRequest<>();
        request.setContainerContext(MsiCall.container(null, activity, null));
        MsiCall call = new MsiCall();
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", url);
        // ServiceLoader2 is initialised with the test application before load; it runs again on
        // each preload.
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        // The first implementation registered under "ksi_ImageLoader" is taken and cast.
        ImageLoaderApi loader = (ImageLoaderApi) ServiceLoader2.load(IKsiApi.class, "ksi_ImageLoader").get(0);
        loader.preloadImage(params, new KsiApiContext(null, request, call));
        // failed stays null until an answer arrives; this waits up to 500 rounds of 10 ms, about
        // five seconds, idling the main looper each round so posted callbacks run.
        for (int i = 0; i < 500 && call.failed == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return call;
    }

    @Test
    public void aPreloadedImageAnswersItsSizeAndAMissingOneFails() throws Exception {
        File banner = folder.newFile("banner.png");
        try (FileOutputStream out = new FileOutputStream(banner)) {
            // The bitmap is 24 by 10, so the reply should report width 24 and height 10.
            Bitmap.createBitmap(24, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MsiCall loaded = preload(banner.toURI().toString());
        assertEquals(24, loaded.reply.getAsJsonObject("data").get("width").getAsInt());
        assertEquals(10, loaded.reply.getAsJsonObject("data").get("height").getAsInt());

        MsiCall missing = preload(new File(folder.getRoot(), "gone.png").toURI().toString());
        assertTrue(missing.failed);
        // The reply text doubles as the assertion message and must contain 57998.
        assertTrue(missing.reply.toString(), missing.reply.toString().contains("57998"));
    }
}
