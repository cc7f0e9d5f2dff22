// Stands in for the Facebook SDK's Logger under its minified name: c() logs that the UI component
// tree reached the server.
package com.facebook.internal;

import android.util.Log;

public final class z {
    private z() {
    }

    public static void c() {
        Log.d("ViewIndexer", "Successfully send UI component tree to server");
    }
}
