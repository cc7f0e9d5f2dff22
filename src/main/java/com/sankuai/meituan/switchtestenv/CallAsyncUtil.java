/*
 * Creates a retrofit Call on a new thread named "switchtestenv" and enqueues it with the given
 * callback. A null creator or callback does nothing, and a null Call is dropped, so the callback
 * never fires.
 */
package com.sankuai.meituan.switchtestenv;

import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;

/**
 * 异步发起Call请求
 */
class CallAsyncUtil {

    public static <T> void enqueueCall(final CallCreator<T> callCreator, final Callback<T> callback){
        if (callCreator == null || callback == null) {
            return;
        }
        JarvisExecutors.newThread(new Runnable() {
            @Override
            public void run() {
                // The creator runs inside the new thread, so building the call never blocks the
                // caller.
                Call<T> call = callCreator.onCreateCall();
                if (call != null) {
                    call.enqueue(callback);
                }
            }
        }, "switchtestenv").start();
    }

    public interface CallCreator<T> {
        Call<T> onCreateCall();
    }
}
