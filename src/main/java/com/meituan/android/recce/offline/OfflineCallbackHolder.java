/*
 * One holder class serves three roles, depending on what target holds. With a bundle name it
 * handles onComplete. With a StringBuilder it builds keys joined by underscores. With a
 * FragmentActivity it starts a YodaConfirm check. Each method casts target to the type it needs,
 * so calling a method that does not match the constructor used throws ClassCastException; only
 * startYodaConfirm catches it.
 */
package com.meituan.android.recce.offline;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;

public final class OfflineCallbackHolder implements BundleStateCallback {
    // Holds a bundle name, a key builder or an activity, depending on the constructor and the caller.
    public final Object target;

    /**
     * On success, hands the bundle to the ResourceMatchCallback registered in loadingTasks under
     * this name, such as a FetchResultHandler. If no task is registered, the result is dropped.
     */
    @Override // com.meituan.android.recce.offline.BundleStateCallback
    public void onComplete(RecceOfflineBundle bundle, boolean success) {
        if (success) {
            RecceOfflineManager2.ResourceMatchCallback matchCallback = RecceOfflineManager2.loadingTasks.get((String) this.target);
            if (matchCallback == null) {
                return;
            }
            matchCallback.onMatched(bundle);
            return;
        }
        Handler handler = RecceOfflineManager2.mainHandler;
    }

    /**
     * Example: new OfflineCallbackHolder("a") followed by appendSegment("b") and
     * appendSegment("c") makes buildKey return "a_b_c".
     */
    public void appendSegment(String segment) {
        ((StringBuilder) this.target).append("_").append(segment);
    }

    public String buildKey() {
        return ((StringBuilder) this.target).toString();
    }

    /**
     * Any exception from starting the confirmation is swallowed, including a target that is not a
     * FragmentActivity, so the listener may never be called.
     */
    public void startYodaConfirm(String requestCode, YodaResponseListener yodaResponseListener) {
        try {
            YodaConfirm.getInstance((FragmentActivity) this.target, yodaResponseListener).startConfirm(requestCode);
        } catch (Exception ignored) {
        }
    }

    /**
     * Seeds a key builder with prefix; use only with appendSegment and buildKey.
     */
    public OfflineCallbackHolder(String prefix) {
        this.target = new StringBuilder(prefix);
    }

    public OfflineCallbackHolder(Object target) {
        this.target = target;
    }
}
