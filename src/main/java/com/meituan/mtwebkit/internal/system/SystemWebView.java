package com.meituan.mtwebkit.internal.system;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web kit's view on the system kernel: a plain system WebView. The only use in the tree is
 * the outlined framework call of androidx.compose.material3.internal.l0 (its renderer priority).
 */
public class SystemWebView extends WebView {

    public SystemWebView(Context context) {
        super(context);
    }
}
