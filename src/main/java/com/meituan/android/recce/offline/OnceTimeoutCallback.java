/*
 * Failure counterpart of OnceResourceReadyTask. When run, it reports message through onFailure
 * unless slot 0 of the shared flag is already true. It sets the flag first, so no later result on
 * the same array is reported.
 */
package com.meituan.android.recce.offline;

import android.os.Handler;

public final class OnceTimeoutCallback implements Runnable {
    public final boolean[] calledFlag;
    public final ResourceReadyCallback callback;
    public final String message;

    public OnceTimeoutCallback(boolean[] calledFlag, ResourceReadyCallback resourceReadyCallback, String message) {
        this.calledFlag = calledFlag;
        this.callback = resourceReadyCallback;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Handler handler = RecceOfflineManager2.mainHandler;
        boolean[] flag = this.calledFlag;
        if (!flag[0]) {
            flag[0] = true;
            this.callback.onFailure(this.message);
        }
    }
}
