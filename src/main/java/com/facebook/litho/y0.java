package com.facebook.litho;

/**
 * Litho's fast rounding under the name the minified build gave it: a float rounds half away from
 * zero to the nearest int, as the drawable matrix (e0) takes its translations.
 */
public final class y0 {
    private y0() {
    }

    public static int a(float value) {
        if (value > 0) {
            return (int) (value + 0.5f);
        }
        return (int) (value - 0.5f);
    }
}
