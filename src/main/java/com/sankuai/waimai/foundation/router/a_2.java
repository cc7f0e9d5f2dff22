/*
 * Short-named static wrappers over RouterHelper: b opens a URL directly, while a returns a new
 * builder whose a, b and f forward to putExtras, setCompleteListener and start.
 */
package com.sankuai.waimai.foundation.router;

import android.content.Context;
import android.os.Bundle;

import com.sankuai.waimai.router.core.d;

/**
 * RouterHelper under its short names.
 */
public final class a_2 {

    private a_2() {
    }

    public static a_3 a() {
        return new a_3();
    }

    public static void b(Context context, String url) {
        RouterHelper.open(context, url);
    }

    public static class a_3 extends RouterHelper.Builder {

        /**
         * Returning this lets calls chain, as in a().a(extras).b(listener).f(context, url).
         */
        public a_3 a(Bundle extras) {
            putExtras(extras);
            return this;
        }

        public a_3 b(d listener) {
            setCompleteListener(listener);
            return this;
        }

        public void f(Context context, String url) {
            start(context, url);
        }
    }
}
