package androidx.compose.foundation.text.contextmenu.internal;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class p0 {
    /**
     * Asks for audio focus with the request.
     */
    public static int d(AudioManager audioManager, AudioFocusRequest request) {
        return audioManager.requestAudioFocus(request);
    }
}
