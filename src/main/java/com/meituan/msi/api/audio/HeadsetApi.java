/*
 * Reports whether sound goes to a headset, with a device check that the device-change listener
 * also uses.
 */
package com.meituan.msi.api.audio;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

public class HeadsetApi implements IMsiApi {

    @MsiApiMethod(name = "getHeadsetState", response = HeadsetResponse.class)
    public void getHeadsetState(ApiCallback callback) {
        AudioManager audio = (AudioManager) callback.getContext().getSystemService(Context.AUDIO_SERVICE);
        HeadsetResponse response = new HeadsetResponse();
        // A missing audio service is reported as no headset.
        response.isHeadsetOn = audio != null && hasHeadset(audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS));
        callback.onSuccess(response);
    }

    /**
     * Returns true at the first output whose type is a wired headset or headphones, a USB headset,
     * or a Bluetooth A2DP or SCO device. A null or empty array, or outputs of only other types
     * such as the built-in speaker, give false.
     */
    static boolean hasHeadset(AudioDeviceInfo[] outputs) {
        if (outputs == null) {
            return false;
        }
        for (AudioDeviceInfo device : outputs) {
            switch (device.getType()) {
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case AudioDeviceInfo.TYPE_USB_HEADSET:
                case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }
}
