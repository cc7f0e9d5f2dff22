/*
 * Handler.Callback that runs the wrapped Handler's own handleMessage. It swallows only throwables
 * that CrashMatcher approves for the activity thread and rethrows the rest.
 */
package com.sankuai.sailor.infra.base.crash;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.crash.util.CrashMatcher;

public final class HandlerCallbackWrapper implements Handler.Callback {

    public final Handler handler;

    public HandlerCallbackWrapper(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        try {
            handler.handleMessage(msg);
        } catch (Throwable e) {
            // 只吞掉配置中匹配的异常，其余异常继续抛出
            TunnelLogger.logRawTagged("HCallbackHooker", "handleMessage catch ".concat(e.getClass().getName()));
            if (!CrashMatcher.shouldCatchInActivityThread(e)) {
                // Rethrowing a Throwable compiles here because the try body declares no checked
                // exceptions, so e can only be unchecked.
                throw e;
            }
            TunnelLogger.logRawTagged("HCallbackHooker", "catch spec exception success");
            boolean initialized = BaselineState.initialized;
            BaselineState.getBuild();
        }
        // Returning true tells Handler.dispatchMessage the message is finished, so the Handler
        // does not call handleMessage a second time.
        return true;
    }
}
