/*
 * Shares audio focus among integer owners. Focus is requested each time a new owner is added and
 * abandoned only when the last owner is removed. On API 26 and later the calls use the prebuilt
 * AudioFocusRequest; older versions use the legacy AudioManager calls. The single instance is
 * built in the static initializer.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.compose.foundation.text.contextmenu.internal.p0;
import androidx.compose.foundation.text.contextmenu.internal.q0;
import androidx.compose.material3.internal.k0;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AudioFocusManager {
    public AudioManager audioManager;
    public static final AudioFocusManager sInstance;
    /**
     * Owner ids that currently hold focus; adding an id that is already present is a no-op.
     */
    public LinkedHashSet focusOwners;
    public AudioFocusRequest focusRequest;

    public static AudioFocusManager getInstance() {
        return sInstance;
    }

    /**
     * The AudioManager is fetched from the first caller's context and reused after that. A
     * repeated call with the same owner does nothing. Before API 26 the request uses stream 3
     * (STREAM_MUSIC) with gain 2 (AUDIOFOCUS_GAIN_TRANSIENT).
     */
    @SuppressLint({"NewApi"})
    public final void requestAudioFocus(int owner, @NonNull Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService("audio");
        }
        Set owners = this.focusOwners;
        if (!owners.contains(owner)) {
            if (Build.VERSION.SDK_INT >= 26) {
                p0.d(audioManager, focusRequest);
            } else {
                audioManager.requestAudioFocus(null, 3, 2);
            }
            owners.add(owner);
        }
    }

    /**
     * Does nothing before any request has created the AudioManager, or for an unknown owner.
     * Example: with owners 1 and 2 holding focus, removing 1 keeps focus; removing 2 empties the
     * set and abandons it.
     */
    @SuppressLint({"NewApi"})
    public final void removeFocusRequest(int owner) {
        if (audioManager != null) {
            Set owners = this.focusOwners;
            if (owners.contains(owner)) {
                owners.remove(owner);
                if (owners.isEmpty()) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        q0.c(audioManager, focusRequest);
                    } else {
                        audioManager.abandonAudioFocus(null);
                    }
                }
            }
        }
    }

    static {
        AudioFocusManager audioFocusManager = new AudioFocusManager();
        audioFocusManager.focusOwners = new LinkedHashSet<>();
        if (Build.VERSION.SDK_INT >= 26) {
            // Usage 1 is USAGE_MEDIA and content type 2 is CONTENT_TYPE_MUSIC. Below API 26,
            // focusRequest stays null and only the legacy calls run.
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(1).setContentType(2).build();
            audioFocusManager.focusRequest = k0.c().setAudioAttributes(attributes).build();
        }
        sInstance = audioFocusManager;
    }
}
