/*
 * Packs one of three deferred actions into a single Runnable, chosen by kind. Kind 0 preloads a
 * bundle, kind 1 reports a resource timeout, and any other kind inserts a local IM message.
 * Because first and second are cast to the types each kind needs, the caller must pass them to
 * match the kind.
 */
package com.meituan.android.mrn.engine;

import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.android.recce.offline.RecceOfflineManager2;
import com.meituan.android.recce.offline.ResourceReadyCallback;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.IMClient;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object second;
    public final Object first;

    public DispatchRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Passes null for version and extras, and takes the application context from the
                // React context in first.
                BundleLoaderHelper.preloadBundle(((ReactApplicationContext) this.first).getApplicationContext(), (String) this.second, null, null);
                return;
            case 1:
                // Forwards the flag array and callback with a fixed timeout reason.
                RecceOfflineManager2.notifyFailed((boolean[]) this.first, (ResourceReadyCallback) this.second, "recce_get_resource_timeout");
                return;
            // Every kind other than 0 or 1 lands here, which is why the two-argument constructor
            // sets kind 2.
            default:
                ((IMClient) this.second).insertLocalMessage((ImMessage) this.first);
                return;
        }
    }

    public DispatchRunnable(IMClient imClient, ImMessage imMessage) {
        this.kind = 2;
        this.second = imClient;
        this.first = imMessage;
    }
}
