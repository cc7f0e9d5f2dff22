/*
 * Drives one page sound through play, then stop, then a seek that must fail. The file URL is
 * resolved through the call's file provider so the shadow media player can be told about that
 * exact path. State changes come back as events on the page's channel, and the helper parses each
 * one into its data object. Playback only starts after the main looper runs.
 */
package com.meituan.msi.api.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioApiTest {

    /**
     * Parses the event at the given position and returns its data object; positions follow the
     * order in which events were sent.
     */
    private static JsonObject event(MsiCall calls, int index) {
        return JsonParser.parseString(calls.events.get(index)).getAsJsonObject().getAsJsonObject("data");
    }

    @Test
    public void aContainerSoundPlaysOnceReadyAndStopsOnRequest() {
        MsiContext.setContext(RuntimeEnvironment.getApplication());
        MsiCall calls = new MsiCall();
        ContainerContext page = MsiCall.container(null, null, calls.eventChannel());
        String path = calls.from(page).getFileProvider().resolvePath("msifile://usr/ding.mp3");
        // Registers media info for the resolved path so the shadow player has something to load;
        // 800 is the duration in ms and 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(800, 0));
        AudioApi api = new AudioApi();
        AudioParam param = new AudioParam();
        param.audioId = "ding";
        param.src = "msifile://usr/ding.mp3";

        api.playAudio(param, calls.from(page));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, calls.failed);
        assertEquals("play", event(calls, 0).get("state").getAsString());

        AudioParam stop = new AudioParam();
        stop.audioId = "ding";
        api.stopAudio(stop, calls.from(page));
        assertEquals("stop", event(calls, 1).get("state").getAsString());
        // A seek on the id that was just stopped is answered as a failure.
        api.seekAudio(stop, calls.from(page));
        assertTrue(calls.failed);
    }
}
