// The app's own helper merged by the minified build under this Glide name: the dynamic layout's
// smart wrap asks it (o) for the word of Latin letters or digits that ends a line, after the
// numeric run finder found none, so that a short word is moved to the last line whole. An
// instance turns a CDN config into the fallback of the Mach bundle downloads (create), as
// DaltaVoTask asks of it.
package com.bumptech.glide.load.model;

import com.meituan.android.dynamiclayout.render.smartwrap.WordSegment;
import com.meituan.phoenix.base_interface.PhoenixInstanceFactory;
import com.meituan.phoenix.core.PhoenixConfig;
import com.squareup.okhttp.n;

public final class p implements PhoenixInstanceFactory {
    @Override
    public Object create(PhoenixConfig config) {
        return new n(config);
    }

    /** The run of Latin letters or digits that ends at end (exclusive), not before start; null if none. */
    public static WordSegment o(CharSequence text, int end, int start) {
        if (text == null || end <= start || end > text.length()) {
            return null;
        }
        int first = end;
        while (first > start && isLatinLetterOrDigit(text.charAt(first - 1))) {
            first--;
        }
        return first == end ? null : new WordSegment(end - first, text.subSequence(first, end));
    }

    private static boolean isLatinLetterOrDigit(char ch) {
        return Character.isLetterOrDigit(ch) && Character.UnicodeScript.of(ch) != Character.UnicodeScript.HAN;
    }
}
