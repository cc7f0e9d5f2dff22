// The app's helpers, merged by the minified build under this ML Kit name: number parsers (a text
// read as a float (h), an int (i) or a long (j); text that is no number gives the default, 0 for
// h), a flag parser (g), the KNB error's text (d) and the registration of start task lists with
// Aurora (l).
package com.google.mlkit.vision.text.internal;

import android.util.Log;

import com.meituan.android.aurora.Aurora;
import com.meituan.android.aurora.AuroraTask;

import java.util.List;
import java.util.Locale;

public final class e {
    /** The instance is the dynamic layout's tunnel options that DynamicLayoutConfigs hands to its builder. */
    public e() {
    }

    public static float h(String text) {
        if (text == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException ex) {
            return 0f;
        }
    }

    public static int i(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    public static long j(String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    /** "true" or "false" (any case) as given; any other text gives the default. */
    public static boolean g(String text, boolean defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        String value = text.trim();
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }

    /** A KNB error as text, with its code and message. */
    public static String d(Locale locale, int code, String message) {
        return String.format(locale, "KnbError{code=%d, message='%s'}", code, message);
    }

    /**
     * Registers the tasks, in their order, for the stage with Aurora in the named process; with
     * startNow the stage starts at once. A null Aurora or task list registers nothing.
     */
    public static void l(int stage, List<? extends AuroraTask> tasks, String processName, Aurora aurora, boolean startNow) {
        if (aurora == null || tasks == null) {
            return;
        }
        for (AuroraTask task : tasks) {
            aurora.registerOnMainProcess(task, stage);
        }
        Log.d("Aurora", "registered " + tasks.size() + " tasks for stage " + stage + " in " + processName);
        if (startNow) {
            aurora.start(stage);
        }
    }
}
