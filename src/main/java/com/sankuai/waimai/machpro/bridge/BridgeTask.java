/*
 * Base for units of work that are posted to a handler or run inline; run wraps execute so that
 * exceptions are logged rather than propagated.
 */
package com.sankuai.waimai.machpro.bridge;

import com.daltavo.map.util.ExceptionUtils;

public abstract class BridgeTask<T> implements Runnable {

    public long delay;

    public BridgeTask() {
    }

    public BridgeTask(long ms) {
        delay = ms;
    }

    public abstract T execute();

    @Override
    public final void run() {
        try {
            // The value returned here is dropped, so only direct calls to execute, such as inline
            // dispatch, see a result.
            execute();
        } catch (Exception e) {
            ExceptionUtils.logException(e, new StringBuilder("MPTask异常 | "));
        }
    }
}
