package com.facebook.litho;

import android.content.Context;

/**
 * Stands in for Litho's LithoView helper under its minified name: a() makes a LithoView for a
 * context, c() releases one (its tree is dropped).
 */
public final class b1 {
    private b1() {
    }

    public static LithoView a(Context context) {
        return new LithoView(context);
    }

    public static void c(LithoView view) {
        if (view != null) {
            view.t();
        }
    }
}
