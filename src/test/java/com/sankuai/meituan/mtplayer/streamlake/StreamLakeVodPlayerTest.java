package com.sankuai.meituan.mtplayer.streamlake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.kwai.video.ksmediaplayerkit.KSMediaPlayerConstants;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayer;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;
import com.sankuai.meituan.player.vodlibrary.PlayerListener;
import com.sankuai.meituan.player.vodlibrary.VodPlayer;
import com.sankuai.meituan.player.vodlibrary.VodPlayerFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StreamLakeVodPlayerTest {

    @Test
    public void theFactorysDefaultPlayerPlaysAndStopsThroughTheStreamLakeProxy() {
        MTVodPlayer player = VodPlayerFactory.createPlayer(RuntimeEnvironment.getApplication(), "feed");
        assertEquals(4, player.getPlayerType());
        final List<Integer> events = new ArrayList<>();
        player.setEventListener(new PlayerListener() {
            @Override
            public void onNetStatus(VodPlayer vodPlayer, Bundle bundle) {
            }

            @Override
            public void onPlayEvent(VodPlayer vodPlayer, int event, Bundle bundle) {
                events.add(event);
            }
        });
        StreamLakeVodPlayer inner = (StreamLakeVodPlayer) player.innerPlayer;
        assertTrue(inner.proxy instanceof PlayerSyncProxy);

        assertEquals(0, player.addSource("https://example.invalid/a.mp4", MTVodPlayerConstants.SourceFileType.VIDEO));
        // The KS player reports preparing and prepared; the proxy starts it on prepared.
        assertEquals(KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING, inner.proxy.playerState);
        assertTrue(player.isPlaying());
        assertTrue(events.contains(2013));

        // MTVodPlayer's stop reaches the proxy's stop through VodPlayer.prepare.
        player.prepare(true, false);
        assertEquals(KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_IDLE, inner.proxy.playerState);
        assertFalse(player.isPlaying());
    }
}
