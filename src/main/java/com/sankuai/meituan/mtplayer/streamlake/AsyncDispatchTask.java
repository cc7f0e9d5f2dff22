/*
 * Packs one of two deferred jobs into a Runnable so another thread can run it. Type 0 runs a
 * PlayerAsyncProxy prepare for a URL and logs wall-clock timestamps before and after it. Type 1
 * registers a LifecycleListener with LifecycleManager for a Context.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.content.Context;

import com.sankuai.xm.base.lifecycle.LifecycleListener;
import com.sankuai.xm.base.lifecycle.LifecycleManager;

public final class AsyncDispatchTask implements Runnable {

    // 0：异步 prepare；其余：生命周期监听任务
    public final int taskType;
    /**
     * The meaning of payload and target depends on the constructor used: for type 0 they hold the
     * URL and the proxy, for type 1 the Context and the listener.
     */
    public final Object payload;
    public final Object target;

    public AsyncDispatchTask(PlayerAsyncProxy p, String urlValue) {
        taskType = 0;
        target = p;
        payload = urlValue;
    }

    public AsyncDispatchTask(Context ctx, LifecycleListener listener) {
        taskType = 1;
        payload = ctx;
        target = listener;
    }

    @Override public final void run() {
        switch (taskType) {
            case 0:
                PlayerAsyncProxy p = (PlayerAsyncProxy) target;
                p.logDebug("PlayerAsyncProxy",
                        "async_ks_player_prepare_start = " + System.currentTimeMillis());
                PlayerAsyncProxy.doPrepare(p, (String) payload);
                p.logDebug("PlayerAsyncProxy",
                        "async_ks_player_prepare_end = " + System.currentTimeMillis());
                break;
            default:
                LifecycleListener l = (LifecycleListener) target;
                LifecycleManager.register((Context) payload, l);
                break;
        }
    }
}
