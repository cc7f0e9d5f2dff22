// The app's helpers, merged by the minified build under this ML Kit name: number parsers (a text
// read as a float (h), an int (i) or a long (j); text that is no number gives the default, 0 for
// h), a flag parser (g), the KNB error's text (d) and the registration of start task lists with
// Aurora (l). k() makes the Lottie view's prop applier of index 8 (prop 1008, onAnimationFailure:
// the view dispatches its failure as event 1008, and an event prop's index is its event's id).
package com.google.mlkit.vision.text.internal;

import android.util.Log;
import android.view.View;

import com.meituan.android.aurora.Aurora;
import com.meituan.android.aurora.AuroraTask;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.lottie.props.PropApplier;
import com.meituan.android.recce.lottie.props.gens.ViewPropSetter;

import java.util.List;
import java.util.Locale;

public final class e implements PropApplier {
    /** The instance is the dynamic layout's tunnel options that DynamicLayoutConfigs hands to its builder. */
    public e() {
    }

    public static e k() {
        return new e();
    }

    /** An event prop carries no value: the reader is not advanced, and the setter switches the event on. */
    @Override
    public void apply(View view, BinReader reader, ViewPropSetter setter) {
        setter.release3(view);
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
