// Stands in for Honor Push's init options (under their shrunk name): the application context (a);
// a(options) keeps the options the push client was set up with.
package com.hihonor.push.sdk;

import android.content.Context;

public final class d0 {
    public static volatile d0 current;

    public Context a;

    public static void a(d0 options) {
        current = options;
    }
}
