/*
 * Checks that KeetaDesignErrorView.setImageUrl loads a readable image file into iconView, whose
 * drawable then is an instance of o, and leaves placeholderDrawable in place when the file does
 * not exist. Loading finishes off the test thread and posts back to the main looper, so the test
 * polls while idling that looper.
 */
package com.sankuai.sailor.keetadesign.view;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.squareup.picasso.o;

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
public class KeetaDesignErrorViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void imageUrlLoadsIntoTheIconAndAMissingImageKeepsThePlaceholder() throws Exception {
        File file = folder.newFile("error.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 4x4 PNG is written so that the load can succeed.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        KeetaDesignErrorView loaded = new KeetaDesignErrorView(RuntimeEnvironment.getApplication());
        KeetaDesignErrorView missing = new KeetaDesignErrorView(RuntimeEnvironment.getApplication());

        loaded.setImageUrl("file://" + file.getPath());
        // none.png is never created, so this load fails.
        missing.setImageUrl("file://" + new File(folder.getRoot(), "none.png").getPath());
        // Polls at most 500 times, 10 ms apart, about five seconds, until the loaded view changes
        // drawable.
        for (int i = 0; i < 500 && !(loaded.iconView.getDrawable() instanceof o); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The extra wait gives the failed load of the missing file time to settle as well.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(loaded.iconView.getDrawable() instanceof o);
        // The same object shows the placeholder was never replaced.
        assertSame(missing.placeholderDrawable, missing.iconView.getDrawable());
    }
}
