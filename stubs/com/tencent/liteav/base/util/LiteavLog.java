// Stands in for the Tencent LiteAV SDK's log (com.tencent.liteav.base.util.LiteavLog): an error
// line goes to the Android log under its tag.
package com.tencent.liteav.base.util;

import android.util.Log;

public final class LiteavLog {
    private LiteavLog() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
