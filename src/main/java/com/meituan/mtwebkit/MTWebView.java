package com.meituan.mtwebkit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Map;

/**
 * The app's web view. The MT web kernel is not part of the app, so the view runs on the system
 * WebView and reports that kernel as its type.
 */
public class MTWebView extends WebView {
    public static final String TYPE_SYSTEM = "SystemWebview";

    /** Who made the view, such as "fusion". */
    public final String source;

    public MTWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes,
            Map<String, Object> javaScriptInterfaces, boolean privateBrowsing, String source) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.source = source;
        if (javaScriptInterfaces != null) {
            for (Map.Entry<String, Object> entry : javaScriptInterfaces.entrySet()) {
                addJavascriptInterface(entry.getValue(), entry.getKey());
            }
        }
    }

    /** The kernel the view runs on. */
    public String getMTWebViewType() {
        return TYPE_SYSTEM;
    }

    /** The class loader of the kernel's classes. */
    public static ClassLoader getWebViewClassLoader() {
        return WebView.class.getClassLoader();
    }
}
