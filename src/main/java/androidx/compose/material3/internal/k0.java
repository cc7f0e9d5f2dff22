/*
 * Returns a new AudioFocusRequest builder created with the fixed focus type 2.
 */
package androidx.compose.material3.internal;

import android.media.AudioFocusRequest;

public final class k0 {
    public static AudioFocusRequest.Builder c() {
        return new AudioFocusRequest.Builder(2);
    }
}
