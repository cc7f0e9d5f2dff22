package androidx.compose.foundation.text.contextmenu.internal;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class q0 {
    /**
     * Gives up the audio focus of the request.
     */
    public static int c(AudioManager audioManager, AudioFocusRequest request) {
        return audioManager.abandonAudioFocusRequest(request);
    }
}
