/*
 * Passes its three int arguments unchanged to a Compose animation helper and returns its result.
 */
package com.alvotia.internal;

public final class IntInterpolator {
    public static int interpolate(int i, int i2, int i3) {
        return androidx.compose.animation.j.b(i, i2, i3);
    }
}
