/*
 * Source value for the Rx chain in LxReportParams; it always emits an empty string, which
 * GaidCompleteAction receives as the gaid.
 */
package com.sankuai.sailor.market.marketing;

import java.util.concurrent.Callable;

public final class GaidCallable implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        int retryCount = AdjustUtil.retryCount;
        return "";
    }
}
