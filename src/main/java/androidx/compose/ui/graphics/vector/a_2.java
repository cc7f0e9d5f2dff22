package androidx.compose.ui.graphics.vector;

import java.util.List;
import java.util.Random;

/**
 * The app's helpers that the minified build put under this Compose name: a fresh notification id
 * (a) and an element counted from the end of a list (c).
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * A fresh id for an IM notification and its tap's request code (the only part that tells its
     * pending intent apart), random as the push twin's id in PushNotificationHelper.sendNotification.
     */
    public static int a() {
        return new Random().nextInt();
    }

    /** The element at the given place from the end (1 is the last), or null when there is none. */
    public static Object c(int fromEnd, List<?> list) {
        if (list == null || fromEnd < 1 || fromEnd > list.size()) {
            return null;
        }
        return list.get(list.size() - fromEnd);
    }
}
