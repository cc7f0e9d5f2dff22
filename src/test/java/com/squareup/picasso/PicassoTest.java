/*
 * Tests the image request chain under Robolectric. Each test writes a real PNG, builds a request
 * from Picasso.Z, passes a Result wrapped in BitmapLoadCallback to L, and checks only the final
 * bitmap size or failure flag. Callbacks land on the main looper, which await drives by hand.
 */
package com.squareup.picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.meituan.android.dynamiclayout.adapters.BitmapLoadCallback;
import com.meituan.android.dynamiclayout.controller.presenter.ImageLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PicassoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Records the outcome of one load; done is true once either a bitmap arrived or onError fired.
     */
    static final class Result implements ImageLoader.ImageLoadCallback {
        Bitmap bitmap;
        boolean failed;

        @Override
        public void onLoaded(Bitmap loaded) {
            bitmap = loaded;
        }

        @Override
        public void onError() {
            failed = true;
        }

        boolean done() {
            return bitmap != null || failed;
        }
    }

    /**
     * Writes a blank ARGB_8888 bitmap of the given size as PNG into the per-test temporary folder,
     * so the decoded size is known exactly.
     */
    private File png(String name, int width, int height) throws Exception {
        File file = folder.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Polls up to 500 times 10 ms, about 5 s, idling the main looper each round so posted
     * callbacks run. It returns silently on timeout and leaves the asserts to fail.
     */
    private static void await(Result result) throws InterruptedException {
        for (int i = 0; i < 500 && !result.done(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void resizeWithOneSideKeepsTheAspectRatio() throws Exception {
        Result result = new Result();
        // A 40x20 source with e0(10, 0) must come out 10x5, with the height following the 2:1
        // ratio.
        Picasso.Z(RuntimeEnvironment.getApplication()).I(png("wide.png", 40, 20)).e0(10, 0)
                .L(new BitmapLoadCallback(result));
        await(result);

        assertEquals(10, result.bitmap.getWidth());
        assertEquals(5, result.bitmap.getHeight());
    }

    @Test
    public void centerCropFillsTheSizeAndOnlyScaleDownKeepsSmallImages() throws Exception {
        Result cropped = new Result();
        Picasso.Z(RuntimeEnvironment.getApplication()).I(png("crop.png", 40, 20)).e0(10, 10).j()
                .L(new BitmapLoadCallback(cropped));
        Result small = new Result();
        // The 40x20 source with e0(10, 10) and j must fill exactly 10x10, while the 8x4 source
        // with e0(16, 16), k and U must stay 8x4 rather than grow.
        Picasso.Z(RuntimeEnvironment.getApplication()).I(png("small.png", 8, 4)).e0(16, 16).k().U()
                .L(new BitmapLoadCallback(small));
        await(cropped);
        await(small);

        assertEquals(10, cropped.bitmap.getWidth());
        assertEquals(10, cropped.bitmap.getHeight());
        assertEquals(8, small.bitmap.getWidth());
        assertEquals(4, small.bitmap.getHeight());
    }

    @Test
    public void missingFileAndEmptyPathFail() throws Exception {
        Result missing = new Result();
        Picasso.Z(RuntimeEnvironment.getApplication()).I(new File(folder.getRoot(), "none.png"))
                .L(new BitmapLoadCallback(missing));
        Result empty = new Result();
        // Only missing is awaited, so the empty path's failure must already be reported by the
        // time that wait ends.
        Picasso.Z(RuntimeEnvironment.getApplication()).K("").L(new BitmapLoadCallback(empty));
        await(missing);

        assertTrue(missing.failed);
        assertNull(missing.bitmap);
        assertTrue(empty.failed);
    }

    static final class CheckModel {
        @Override
        public String toString() {
            return "https://images.invalid/check.png";
        }
    }

    @Test
    public void aRegisteredModelLoadsThroughItsOwnLoader() throws Exception {
        File image = png("model.png", 6, 3);
        List<Object> opened = new ArrayList<>();
        // N registers a loader for CheckModel that records each model it receives and streams the
        // 6x3 test image.
        Picasso.N(RuntimeEnvironment.getApplication(), CheckModel.class, model -> {
            opened.add(model);
            return new FileInputStream(image);
        });
        CheckModel model = new CheckModel();
        Result result = new Result();
        Picasso.Z(RuntimeEnvironment.getApplication()).J(model).i0(true).o(DiskCacheStrategy.NONE)
                .L(new BitmapLoadCallback(result));
        await(result);

        // The loader ran once, with the very instance passed to J, and the 6-pixel width shows the
        // bitmap came from its stream.
        assertEquals(1, opened.size());
        assertTrue(opened.get(0) == model);
        assertEquals(6, result.bitmap.getWidth());
    }
}
