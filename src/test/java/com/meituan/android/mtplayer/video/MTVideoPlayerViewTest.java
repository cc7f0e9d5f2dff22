/*
 * Checks that a cover given to the video player view puts the wrapped poster directly into the
 * player as its topmost child. The poster's parent must be the player itself, not the
 * CoverContainer that was passed in.
 */
package com.meituan.android.mtplayer.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.meituan.android.mrn.component.video.CoverContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MTVideoPlayerViewTest {

    @Test
    public void theMrnCoverIsShownAboveTheVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MTVideoPlayerView player = new MTVideoPlayerView(activity);
        View poster = new View(activity);

        player.setCoverView(new CoverContainer(activity, poster));

        assertSame(player, poster.getParent());
        // The last child index is drawn last, so the poster sits above every other child.
        assertEquals(player.getChildCount() - 1, player.indexOfChild(poster));
    }
}
