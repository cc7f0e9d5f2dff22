package android.support.v4.media;

import androidx.camera.camera2.internal.s0;

public final class b {

    private b() {
    }

    /**
     * A builder holding firstLabel, first, secondLabel, second and tail in order, for the caller
     * to go on appending.
     */
    public static StringBuilder c(int first, String firstLabel, String secondLabel, int second, String tail) {
        return s0.b(firstLabel, first, secondLabel, second, tail);
    }
}
