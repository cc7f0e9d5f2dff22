/*
 * Subclass of Ok3NvCallFactory with short names: c builds one from a client and an NV service, and
 * a(useShark) forwards to setNvEnabled.
 */
package com.sankuai.meituan.retrofit2.callfactory.ok3nv;

import com.dianping.nvnetwork.r;

import okhttp3.OkHttpClient;

/** The short name of {@link Ok3NvCallFactory}. */
public final class a_2 extends Ok3NvCallFactory {
    private a_2(OkHttpClient client, r nvService) {
        super(client, nvService);
    }

    public static a_2 c(OkHttpClient client, r nvService) {
        return new a_2(client, nvService);
    }

    public void a(boolean useShark) {
        setNvEnabled(useShark);
    }
}
