/*
 * Checks how MediaWidget starts MediaPlayerActivity from a PlayerBuilder: the assets, the start
 * index and the indicator flag go into the intent's extras, and a builder without assets is
 * rejected.
 */
package com.sankuai.titans.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPlayerTest {

    @Test
    public void thePlayerOpensAtTheLastImageWhenTheIndexIsPastTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaWidget.getInstance().openMediaPlayer(activity, new PlayerBuilder()
                .assets(Arrays.asList("https://img.test/a.png", "https://img.test/b.png", "https://img.test/c.png"))
                .firstAssetIndex(7).showIndicate(true));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getStringArrayListExtra(MediaPlayerActivity.EXTRA_ASSETS).size());
        // The requested index of 7 lies past the three assets and becomes 2, the last valid index.
        assertEquals(2, intent.getIntExtra(MediaPlayerActivity.EXTRA_INDEX, -1));
        assertTrue(intent.getBooleanExtra(MediaPlayerActivity.EXTRA_INDICATE, false));

        // The player is started by hand from that intent and must stay open with these extras.
        MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
        assertTrue(!player.isFinishing());
    }

    @Test(expected = IllegalArgumentException.class)
    public void thePlayerNeedsAssets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty builder has no assets, so opening the player throws IllegalArgumentException.
        MediaWidget.getInstance().openMediaPlayer(activity, new PlayerBuilder());
    }
}
