package com.sankuai.meituan.player.vodlibrary;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MTVodPlayerEventTest {

    @Test
    public void theInnerPlayersEventsReachTheListenerThroughTheStatistic() {
        final PlayerListener[] relay = new PlayerListener[1];
        // The engine under the player: it only keeps the listener it is given.
        VodPlayer inner = (VodPlayer) Proxy.newProxyInstance(VodPlayer.class.getClassLoader(),
                new Class<?>[]{VodPlayer.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setEventListener")) {
                        relay[0] = (PlayerListener) args[0];
                    }
                    Class<?> type = method.getReturnType();
                    if (type == int.class) {
                        return 0;
                    } else if (type == boolean.class) {
                        return false;
                    } else if (type == float.class) {
                        return 0f;
                    }
                    return null;
                });
        MTVodPlayer player = new MTVodPlayer(RuntimeEnvironment.getApplication(), inner, "test", null);
        final List<Integer> events = new ArrayList<>();
        final List<String> urls = new ArrayList<>();
        player.setEventListener(new PlayerListener() {
            @Override
            public void onNetStatus(VodPlayer vodPlayer, Bundle bundle) {
            }

            @Override
            public void onPlayEvent(VodPlayer vodPlayer, int event, Bundle bundle) {
                events.add(event);
                urls.add(bundle.getString("EVT_URL"));
            }
        });

        Bundle size = new Bundle();
        size.putString("EVT_MSG", "640x360");
        relay[0].onPlayEvent(inner, 2009, size);
        Bundle ahead = new Bundle();
        ahead.putInt("EVT_PLAY_PROGRESS_MS", 3000);
        relay[0].onPlayEvent(inner, 2005, ahead);
        Bundle back = new Bundle();
        back.putInt("EVT_PLAY_PROGRESS_MS", 1000);
        relay[0].onPlayEvent(inner, 2005, back);

        assertEquals(640, player.statistic.videoWidth);
        assertEquals(360, player.statistic.videoHeight);
        assertEquals(3000, player.statistic.maxProgressMs);
        assertEquals(3, events.size());
        assertEquals("null", urls.get(0));
    }
}
