package com.sankuai.sailor.market.marketing;

import java.util.concurrent.Callable;

/**
 * Reads the gaid through AdjustUtil.getGaid, which blocks, so the stream calls it on an io thread;
 * "" when it is not available.
 */
public final class GaidCallable implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        int retryCount = AdjustUtil.retryCount;
        return AdjustUtil.getGaid();
    }
}
