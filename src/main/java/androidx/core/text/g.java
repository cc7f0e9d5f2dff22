package androidx.core.text;

import android.graphics.Typeface;

public final class g {
    /**
     * The bold style of the given typeface.
     */
    public static Typeface a(Typeface typeface) {
        return Typeface.create(typeface, Typeface.BOLD);
    }
}
