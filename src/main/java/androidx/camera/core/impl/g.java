package androidx.camera.core.impl;

import androidx.camera.camera2.internal.s0;

public final class g {
    /**
     * Joins the parts in the order prefix, first, middle, second, suffix. Example:
     * d(1, "UID: [", "] PID: [", 2, "] ") gives "UID: [1] PID: [2] ".
     */
    public static String d(int first, String prefix, String middle, int second, String suffix) {
        return s0.b(prefix, first, middle, second, suffix).toString();
    }
}
