/*
 * Attaches the module with an event channel, sets the music stream to volume 4 and broadcasts two
 * volume-change intents, one for the ring stream and one for the music stream. Only the music
 * change may be sent, and it must carry that stream's current and maximum volume.
 */
package com.meituan.msi.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnAudioVolumeStatusChangeEventTest {

    /**
     * The action and stream-type extra names come from the module's own constants, so the
     * broadcasts match what it listens for.
     */
    private static Intent volumeChanged(int streamType) {
        return new Intent(OnAudioVolumeStatusChangeEvent.VOLUME_CHANGED_ACTION)
                .putExtra(OnAudioVolumeStatusChangeEvent.EXTRA_STREAM_TYPE, streamType);
    }

    @Test
    public void onlyAChangeOfTheMediaVolumeIsSent() {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        MsiCall calls = new MsiCall();
        OnAudioVolumeStatusChangeEvent module = new OnAudioVolumeStatusChangeEvent();
        module.attach(MsiCall.container(null, null, calls.eventChannel()));

        // Flags of 0 set the volume with no UI or sound, and 4 is the value the event must report.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        app.sendBroadcast(volumeChanged(AudioManager.STREAM_RING));
        app.sendBroadcast(volumeChanged(AudioManager.STREAM_MUSIC));
        // Broadcasts are delivered on the main looper, so the looper is idled before detaching to
        // let the receiver run.
        shadowOf(Looper.getMainLooper()).idle();
        module.detach();

        assertEquals(1, calls.events.size());
        // The maximum is read from AudioManager rather than fixed, so the expected JSON follows
        // whatever Robolectric's audio service reports.
        assertEquals("{\"name\":\"onAudioVolumeStatusChange\",\"scope\":\"\",\"data\":{\"volume\":4,\"maxVolume\":"
                + audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) + "}}", calls.events.get(0));
    }
}
