package com.sankuai.waimai.picasso_loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.sankuai.meituan.mtimageloader.config.ImageLoaderConfig;
import com.sankuai.meituan.mtimageloader.config.ImageRequestConfig;
import com.sankuai.meituan.mtimageloader.loader.ImageLoaderFacade;
import com.sankuai.meituan.mtimageloader.utils.ResourceCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PicassoImageLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final StringBuilder events = new StringBuilder();
    private Drawable loaded;
    private String failedSource;

    private void request(String path) throws InterruptedException {
        ImageLoaderConfig.setImageLoader(new PicassoImageLoader((str, i, th) -> failedSource = str));
        ImageLoaderFacade.newRequestBuilder()
                .context(RuntimeEnvironment.getApplication())
                .loadPath(path)
                .statusListener(new ImageRequestConfig.ImageLoadCallback() {
                    @Override
                    public void onSuccess() {
                        events.append("success;");
                    }

                    @Override
                    public void onFail() {
                        events.append("fail;");
                    }
                })
                .into(new ResourceCallback<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        loaded = resource;
                        events.append("ready;");
                    }

                    @Override
                    public void onFailed() {
                        events.append("failed;");
                    }
                });
        for (int i = 0; i < 500 && events.indexOf("success") < 0 && events.indexOf("fail") < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aLocalImageReachesTheCallbackThenTheStatusListener() throws Exception {
        File file = folder.newFile("card.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        request(file.getPath());

        assertEquals("ready;success;", events.toString());
        assertNotNull(loaded);
    }

    @Test
    public void clearingTheCacheDropsTheImagesKeptInMemory() throws Exception {
        File file = folder.newFile("banner.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        request(file.getPath());
        assertTrue(file.delete());
        events.setLength(0);
        request(file.getPath());
        assertEquals("ready;success;", events.toString());

        ImageLoaderFacade.init(RuntimeEnvironment.getApplication());
        ImageLoaderFacade.clearCache();
        events.setLength(0);
        request(file.getPath());

        assertEquals("failed;", events.toString());
    }

    @Test
    public void aMissingImageFailsTheCallbackOnceAndTellsTheLoadCallback() throws Exception {
        String path = new File(folder.getRoot(), "missing.png").getPath();
        request(path);

        assertEquals("failed;", events.toString());
        assertTrue(failedSource.endsWith("missing.png"));
    }
}
