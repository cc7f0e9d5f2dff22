/*
 * Callback for configuration results that passes a successful, non-empty result string to the
 * HttpDnsUtils instance given at construction so it can update its switches; failures and empty or
 * null results are ignored.
 */
package com.meituan.android.upgrade;

import android.text.TextUtils;

import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.httpdns.HttpDnsUtils;

public final class HornConfigCallback implements HornCallback {

    public final HttpDnsUtils httpDns;

    public HornConfigCallback(HttpDnsUtils httpDns) {
        this.httpDns = httpDns;
    }

    @Override
    public final void onChanged(boolean isSuccess, String result) {
        if (isSuccess && !TextUtils.isEmpty(result)) {
            httpDns.updateSwitches(result);
        }
    }
}
