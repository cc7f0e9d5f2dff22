package androidx.compose.ui.graphics.vector;

import android.app.PendingIntent;
import android.os.Build;

import java.util.List;

/**
 * The app's helpers that the minified build put under this Compose name: the flag that pending
 * intents need (a) and an element counted from the end of a list (c).
 */
public final class a_2 {

    private a_2() {
    }

    /** FLAG_IMMUTABLE where the system knows it, else no flag. */
    public static int a() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    /** The element at the given place from the end (1 is the last), or null when there is none. */
    public static Object c(int fromEnd, List<?> list) {
        if (list == null || fromEnd < 1 || fromEnd > list.size()) {
            return null;
        }
        return list.get(list.size() - fromEnd);
    }
}
