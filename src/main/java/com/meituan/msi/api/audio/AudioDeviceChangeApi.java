/*
 * Listens for audio output devices coming and going. Start registers one AudioDeviceCallback with
 * the audio manager, each add or remove recomputes whether a headset is among the current outputs
 * and sends that, and stop unregisters. The manager and listener are held together as shared
 * state, and both API methods are synchronized on the instance.
 */
package com.meituan.msi.api.audio;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

/**
 * Sends onAudioDeviceChange whenever an output device is plugged in or out, from start until
 * stop, with whether sound then goes to a headset.
 */
public class AudioDeviceChangeApi implements IMsiApi {

    private AudioManager audio;
    private AudioDeviceCallback listener;

    @MsiApiMethod(name = "startAudioDeviceListening", onUiThread = true)
    public synchronized void startAudioDeviceListening(final ApiCallback callback) {
        AudioManager manager = (AudioManager) callback.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (manager == null) {
            callback.onError("audio service not available", ApiErrors.of(57992));
            return;
        }
        // Dropping any earlier listener first keeps at most one registered, so calling start twice
        // does not double the events.
        unregister();
        listener = new AudioDeviceCallback() {
            @Override
            public void onAudioDevicesAdded(AudioDeviceInfo[] added) {
                send(callback);
            }

            @Override
            public void onAudioDevicesRemoved(AudioDeviceInfo[] removed) {
                send(callback);
            }
        };
        // audio is set before registering because send reads it, and the first callback can arrive
        // during registration.
        audio = manager;
        // The system calls a new callback once at once with the devices already there.
        manager.registerAudioDeviceCallback(listener, new Handler(Looper.getMainLooper()));
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    @MsiApiMethod(name = "stopAudioDeviceListening", onUiThread = true)
    public synchronized void stopAudioDeviceListening(ApiCallback callback) {
        unregister();
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    private void send(ApiCallback callback) {
        // The whole output list is read again instead of using only the changed devices, so each
        // event reflects the present state. Once stopped, audio is null and nothing is sent.
        AudioManager manager = audio;
        if (manager == null) {
            return;
        }
        AudioDeviceResponse response = new AudioDeviceResponse();
        response.isHeadsetOn = HeadsetApi.hasHeadset(manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS));
        callback.dispatchEvent(response, "onAudioDeviceChange");
    }

    private void unregister() {
        if (audio != null) {
            audio.unregisterAudioDeviceCallback(listener);
            audio = null;
            listener = null;
        }
    }
}
