/*
 * Parses a bundle URL into a bundle name, an info string and a rebuild flag, then serves two
 * calls. requestBundle asks the offline manager for a resource path, but only when the requested
 * name matches the parsed one. The lookup runs through a ResourceReadyListener that writes the
 * found path back into filePath. loadBundle opens that file as an offline bundle and starts an
 * availability check, whose result AvailabilityReporter sends as an event. loadBundle therefore
 * only sees a real path after a requestBundle result has arrived; before that, filePath is still
 * the empty default.
 */
package com.meituan.android.recce.offline.loader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.recce.bundle.BundleMarker;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.offline.RecceOfflineBundle;
import com.meituan.android.recce.offline.RecceOfflineFile2;
import com.meituan.android.recce.offline.RecceOfflineManager;

public final class BundleLoader implements BundleMarker {

    /**
     * Must be non-null when passed to the constructor, since getContext is called on it right
     * away.
     */
    public final RecceContextHost reccContext;
    public final Context appContext;

    public String bundleName = "";
    public String bundleInfo = "";
    public boolean rebuild = false;

    /**
     * Written by ResourceReadyListener.onReady and read by loadBundle.
     */
    public String filePath = "";

    public BundleLoader(RecceContextHost reccContext, String bundleUrl) {
        this.reccContext = reccContext;
        this.appContext = reccContext.getContext();

        if (!TextUtils.isEmpty(bundleUrl)) {
            final Uri uri = Uri.parse(bundleUrl);

            final String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                // drop the leading '/'
                this.bundleName = path.substring(1);
            }
            // An absent bundle_info parameter makes this null rather than "", because
            // getQueryParameter returns null.
            this.bundleInfo = uri.getQueryParameter("bundle_info");
            // Only the exact string "true" sets the flag; "TRUE" or "1" leave it false.
            this.rebuild = "true".equals(uri.getQueryParameter("rebuild"));
        }
    }

    public void loadBundle() {
        final RecceContextHost reccContext = this.reccContext;
        if (reccContext == null) {
            return;
        }

        final Context context = reccContext.getContext();
        final RecceOfflineBundle bundle = RecceOfflineFile2.fromFile(context.getApplicationContext(), bundleName, filePath);
        // A null bundle means no file was opened, so no availability check or event follows.
        if (bundle != null) {
            bundle.checkAvailability(context.getApplicationContext(), new AvailabilityReporter(this, bundle, context));
        }
    }

    public void requestBundle(String bundleName, RecceContext.RecceContextListener callback) {
        // Requests for any other name are dropped without calling the callback. TextUtils.equals
        // treats two nulls as equal.
        if (!TextUtils.equals(bundleName, this.bundleName)) {
            return;
        }

        final ResourceReadyListener listener = new ResourceReadyListener(this, callback);

        final boolean rebuild = this.rebuild;
        final String bundleInfo = this.bundleInfo;
        final Context appContext = this.appContext;

        // The rebuild flag picks loadResourcePathWithInfo over loadResourcePath; both get the same
        // name, info and listener.
        if (rebuild) {
            RecceOfflineManager.loadResourcePathWithInfo(appContext, bundleName, bundleInfo, listener);
        } else {
            RecceOfflineManager.loadResourcePath(appContext, bundleName, bundleInfo, listener);
        }
    }

}
