/*
 * Calls getRendererRequestedPriority on the given SystemWebView and returns nothing.
 */
package androidx.compose.material3.internal;

import com.meituan.mtwebkit.internal.system.SystemWebView;

public final class l0 {
    public static void d(SystemWebView webView) {
        webView.getRendererRequestedPriority();
    }
}
