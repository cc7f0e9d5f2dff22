/*
 * Source value for the Rx attribution chain in AdjustBindingCallback; it always emits an empty
 * string, which AdjustAttributeFunc receives.
 */
package com.sankuai.sailor.market.marketing;

import java.util.concurrent.Callable;

public final class AttributionCallable implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        int retryCount = AdjustUtil.retryCount;
        return "";
    }
}
