/*
 * Runs a keyed job chosen by taskType. Type 0 evaluates the key as JavaScript in a delegate's
 * current web view and reports the result to an MTValueCallback. Every other type hands the key
 * and a live-info callback to a live list manager helper.
 */
package com.meituan.android.knb.core.runtime;

import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.mtwebkit.fusion.internal.system.SystemWebViewImpl;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveListManagerImpl;

public final class KeyedCallbackRunnable implements Runnable {
    public final Object callback;
    public final String key;
    public final Object target;
    public final int taskType;

    public KeyedCallbackRunnable(int taskType, String key, Object target, Object callback) {
        this.taskType = taskType;
        this.target = target;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                KnbWebViewDelegate knbWebViewDelegate = (KnbWebViewDelegate) this.target;
                // The web view is read when the task runs, not when it is built, so a view set or
                // cleared in between takes effect. With a null view the script is dropped and the
                // callback is never invoked.
                SystemWebViewImpl systemWebViewImpl = knbWebViewDelegate.webView;
                if (systemWebViewImpl != null) {
                    systemWebViewImpl.evaluateJavascript(this.key, (MTValueCallback) this.callback);
                    return;
                }
                return;
            // Any non-zero taskType goes here.
            default:
                TUILiveListManager.LiveInfoCallback liveInfoCallback = (TUILiveListManager.LiveInfoCallback) this.callback;
                TUILiveListManagerImpl.f((TUILiveListManagerImpl) this.target, this.key, liveInfoCallback);
                return;
        }
    }

}
