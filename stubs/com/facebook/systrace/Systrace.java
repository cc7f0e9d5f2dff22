// Stands in for Facebook's Systrace: trace sections, under the short names the minified callers
// use, go to android.os.Trace.
package com.facebook.systrace;

import android.os.Trace;

public class Systrace {
    /** beginSection. */
    public static void a(String sectionName) {
        Trace.beginSection(sectionName);
    }

    /** endSection. */
    public static void a() {
        Trace.endSection();
    }
}
