/*
 * Declares a factory that receives an ObjectHolder, builds raw call factories from either a
 * NetConfig or a URL, reports whether it is usable and exposes an HttpDnsUtils instance.
 */
package com.sankuai.meituan.kernel.net;

import androidx.annotation.NonNull;

import com.meituan.android.httpdns.HttpDnsUtils;

public interface INetFactory {

    void setHolder(ObjectHolder holder);

    com.sankuai.meituan.retrofit2.raw.RawCall.Factory createCall(@NonNull NetConfig config);

    com.sankuai.meituan.retrofit2.raw.RawCall.Factory createUrlCall(String url);

    /**
     * @return  true 可用
     *          false 不可用
     */
    boolean isEnabled();

    HttpDnsUtils getHttpDnsService();
}
