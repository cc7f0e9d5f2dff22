/*
 * Routes call audio to a chosen output device by handing the device straight to the platform audio
 * manager's communication-device setter.
 */
package com.alvotia.internal;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

public final class AudioDeviceHelper {
    public static void setCommunicationDevice(AudioManager audioManager, AudioDeviceInfo audioDeviceInfo) {
        audioManager.setCommunicationDevice(audioDeviceInfo);
    }
}
