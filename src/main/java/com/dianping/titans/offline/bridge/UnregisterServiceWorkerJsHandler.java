/*
 * Runs a script in the host's WebView and answers success right after handing it over, without
 * waiting for the unregistrations to finish.
 */
package com.dianping.titans.offline.bridge;

import android.view.View;
import android.webkit.WebView;

import com.dianping.titans.js.jshandler.BaseJsHandler;

/**
 * "unregisterServiceWorker": unregisters every service worker registered for the page's origin
 * in the page's web view.
 */
public class UnregisterServiceWorkerJsHandler extends BaseJsHandler {
    /**
     * The navigator.serviceWorker guard makes the script do nothing where service workers are
     * unsupported.
     */
    static final String UNREGISTER_SCRIPT = "navigator.serviceWorker && navigator.serviceWorker.getRegistrations()"
            + ".then(function(rs){rs.forEach(function(r){r.unregister();});});";

    @Override
    public void exec() {
        View view = jsHost() == null ? null : jsHost().getWebView();
        // A plain CommonJsHost gives no web view, so the call fails there.
        if (!(view instanceof WebView)) {
            jsCallbackError(-1, "no web view");
            return;
        }
        ((WebView) view).evaluateJavascript(UNREGISTER_SCRIPT, null);
        jsCallback();
    }
}
