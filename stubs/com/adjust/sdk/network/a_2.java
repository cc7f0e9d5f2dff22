// The app's own helpers merged by the minified build under this Adjust name: appends a
// "name:value" line (key, separator, value, line end) to a builder, as the storage client's
// request signer does for each canonical x-amz- header (a); and, as an instance, the error end of
// the region popup's delayed open, which logs the failure under the checker's tag (call).
package com.adjust.sdk.network;

import com.android.meituan.multiprocess.TunnelLogger;

import rx.functions.Action1;

public final class a_2 implements Action1<Throwable> {

    public static StringBuilder a(StringBuilder builder, String key, String separator, String value, String end) {
        return builder.append(key).append(separator).append(value).append(end);
    }

    @Override
    public void call(Throwable throwable) {
        TunnelLogger.logFormattedWithTag("CheckRegionPopupHelper", "open region popup error.", throwable);
    }
}
