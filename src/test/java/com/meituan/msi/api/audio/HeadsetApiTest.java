package com.meituan.msi.api.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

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

    private static AudioDeviceInfo output(int type) {
        return AudioDeviceInfoBuilder.newBuilder().setType(type).build();
    }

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
        shadowOf(audio).setOutputDevices(Arrays.asList(output(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER),
                output(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)));
        assertEquals(true, headsetOn(calls));
    }
}
