/*
 * Turns an API's annotated sample rate into the 1/10000 units ApiPathMapper reports, finding the
 * method by scope and name.
 */
package com.meituan.msi.defaultcontext;

import com.meituan.msi.api.ApiProvider;
import com.meituan.msi.api.p;
import com.meituan.msi.context.ApiPathMapper;

/**
 * Reads the sample rates from the APIs' annotations through the container's registry.
 */
public final class DefaultApiPathMapper implements ApiPathMapper {
    public final ApiProvider apiProvider;

    public DefaultApiPathMapper(ApiProvider apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public int getSampleRate(String scope, String name) {
        p method = apiProvider.findMethod(scope, name);
        if (method == null) {
            // A negative result tells callers the API is unknown.
            return -1;
        }
        // A sample rate of 0.05 becomes 500, and 0.00015 rounds to 2 rather than being cut to 1.
        return Math.round(method.info.sampleRate() * 10000);
    }
}
