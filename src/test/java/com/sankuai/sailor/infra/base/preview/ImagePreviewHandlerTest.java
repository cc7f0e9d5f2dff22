/*
 * Checks that openPreview starts the media player activity with the whole image list under
 * "assets" and the position of the chosen image under "index".
 */
package com.sankuai.sailor.infra.base.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sankuai.sailor.SailorInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePreviewHandlerTest {

    @Test
    public void aChatImageOpensTheMediaPlayerAtTheTappedImage() {
        SailorInit.registerEnvironment();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> images = Arrays.asList("https://img.example/a.jpg", "https://img.example/b.jpg");

        ImagePreviewHandler.openPreview(activity, images, "https://img.example/b.jpg");

        // Robolectric records started activities instead of launching them, and this returns the
        // one openPreview started.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sankuai.titans.widget.MediaPlayerActivity", player.getComponent().getClassName());
        assertEquals(images, player.getStringArrayListExtra("assets"));
        // b.jpg is the second entry, so the index is 1; the default of -1 would mean the extra is
        // missing.
        assertEquals(1, player.getIntExtra("index", -1));
    }
}
