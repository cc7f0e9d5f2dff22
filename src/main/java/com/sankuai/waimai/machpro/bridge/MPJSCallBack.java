package com.sankuai.waimai.machpro.bridge;

import android.os.Handler;
import android.os.Looper;

/**
 * A JS function handed to a native module: invoke delivers a result to it on the JS thread,
 * release lets it go. Each callback delivers its results to the receiver the engine gave it.
 */
public class MPJSCallBack {

    /** Where the engine takes the results of a callback. */
    public interface Receiver {
        void onResult(String callbackId, Object result);

        /** Delivers on the JS thread and gives back what the JS function returned, null for none. */
        default Object call(String callbackId, Object result) {
            onResult(callbackId, result);
            return null;
        }
    }

    private final String callbackId;
    private final Handler jsHandler;
    private volatile Receiver receiver;

    public MPJSCallBack(String callbackId, Handler jsHandler, Receiver receiver) {
        this.callbackId = callbackId;
        this.jsHandler = jsHandler != null ? jsHandler : new Handler(Looper.getMainLooper());
        this.receiver = receiver;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public Handler getJSHandler() {
        return jsHandler;
    }

    /**
     * Returns the JS function's result when called on the JS thread; from any other thread the
     * call is posted there and null comes back.
     */
    public Object invoke(final Object result) {
        final Receiver target = receiver;
        if (target == null) {
            return null;
        }
        if (Looper.myLooper() == jsHandler.getLooper()) {
            return target.call(callbackId, result);
        } else {
            jsHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.onResult(callbackId, result);
                }
            });
            return null;
        }
    }

    /** Calls back a JS function that takes no result, as a posted task does. */
    public static void dispatch(MPJSCallBack callBack) {
        callBack.invoke(null);
    }

    public void release() {
        receiver = null;
    }

    public boolean isReleased() {
        return receiver == null;
    }
}
