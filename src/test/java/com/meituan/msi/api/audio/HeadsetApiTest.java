/*
 * Checks how the headset state is derived from the audio manager's output devices, both as a
 * one-off query and as events while listening. Devices are built with Robolectric's builder and
 * then set or added through the shadow audio manager. The query helper reads isHeadsetOn from the
 * reply. While listening, each change arrives as an event on the page's channel.
 */
package com.meituan.msi.api.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeadsetApiTest {

    /**
     * Builds an output device that carries only a type.
     */
    private static AudioDeviceInfo output(int type) {
        return AudioDeviceInfoBuilder.newBuilder().setType(type).build();
    }

    /**
     * Runs the query on a fresh container each time, so every call reflects the devices set just
     * before it.
     */
    private static boolean headsetOn(MsiCall calls) {
        new HeadsetApi().getHeadsetState(calls.from(MsiCall.container(null, null, null)));
        return calls.reply.getAsJsonObject("data").get("isHeadsetOn").getAsBoolean();
    }

    @Test
    public void wiredOrBluetoothOutputsCountAsAHeadsetButTheSpeakerDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        MsiCall calls = new MsiCall();

        shadowOf(audio).setOutputDevices(Arrays.asList(output(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)));
        assertEquals(false, headsetOn(calls));
        // Adding a Bluetooth A2DP output next to the speaker is enough to turn the answer to true.
        shadowOf(audio).setOutputDevices(Arrays.asList(output(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER),
                output(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)));
        assertEquals(true, headsetOn(calls));
    }

    @Test
    public void pluggingAHeadsetInAndOutIsSentUntilListeningStops() {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        MsiCall calls = new MsiCall();
        ContainerContext page = MsiCall.container(null, null, calls.eventChannel());
        AudioDeviceChangeApi api = new AudioDeviceChangeApi();
        AudioDeviceInfo headphones = output(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);

        api.startAudioDeviceListening(calls.from(page));
        shadowOf(Looper.getMainLooper()).idle();
        // Drops whatever was sent when listening started, so the count below covers only the plug
        // changes.
        calls.events.clear();
        shadowOf(audio).addOutputDevice(headphones, true);
        // Plugs in and then unplugs; this is expected to produce two events, true then false, once
        // the looper runs.
        shadowOf(audio).removeOutputDevice(headphones, true);
        shadowOf(Looper.getMainLooper()).idle();
        api.stopAudioDeviceListening(calls.from(page));
        // After listening stops, a new plug-in must send nothing, which keeps the total at two.
        shadowOf(audio).addOutputDevice(headphones, true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, calls.events.size());
        assertEquals(true, JsonParser.parseString(calls.events.get(0)).getAsJsonObject()
                .getAsJsonObject("data").get("isHeadsetOn").getAsBoolean());
        assertEquals(false, JsonParser.parseString(calls.events.get(1)).getAsJsonObject()
                .getAsJsonObject("data").get("isHeadsetOn").getAsBoolean());
    }
}
