/*
 * Listens for the system's volume-changed broadcast from attach to detach and, for changes to the
 * music stream only, sends that stream's current and maximum volume. The receiver is registered on
 * the application context, which is kept so that onDestroy can unregister the same receiver.
 */
package com.meituan.msi.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Sends onAudioVolumeStatusChange with the media volume, and its maximum, whenever it changes.
 */
public class OnAudioVolumeStatusChangeEvent extends ApiModule {

    static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    static final String EXTRA_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private Context context;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Broadcasts for other streams are dropped, and so are those without the extra, which
            // read as -1.
            if (intent.getIntExtra(EXTRA_STREAM_TYPE, -1) != AudioManager.STREAM_MUSIC) {
                return;
            }
            AudioManager audio = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            // The volume is read when the broadcast arrives rather than taken from the intent,
            // sending for example volume 7 and maxVolume 15.
            if (audio != null) {
                dispatch(new VolumeStatus(audio.getStreamVolume(AudioManager.STREAM_MUSIC),
                        audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), "onAudioVolumeStatusChange");
            }
        }
    };

    @Override
    protected void onCreate(Context ctx) {
        context = ctx.getApplicationContext();
        context.registerReceiver(receiver, new IntentFilter(VOLUME_CHANGED_ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }

    static final class VolumeStatus {
        final int volume;
        final int maxVolume;

        VolumeStatus(int volume, int maxVolume) {
            this.volume = volume;
            this.maxVolume = maxVolume;
        }
    }
}
