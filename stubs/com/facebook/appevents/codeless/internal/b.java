// Stands in for the Facebook SDK's ViewHierarchy (codeless events) under the minified name the
// tree calls: j gives the text a view shows, "" when it shows none.
package com.facebook.appevents.codeless.internal;

import android.view.View;
import android.widget.TextView;

public final class b {
    private b() {
    }

    public static String j(View view) {
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        return text == null ? "" : text.toString();
    }
}
