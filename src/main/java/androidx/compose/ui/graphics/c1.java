/*
 * Starts the given intent as a foreground service through the given context.
 */
package androidx.compose.ui.graphics;

import android.content.Context;
import android.content.Intent;

public final class c1 {
    public static void c(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
