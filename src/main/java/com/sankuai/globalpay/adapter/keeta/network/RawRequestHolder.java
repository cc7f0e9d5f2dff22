/*
 * Carries the given raw retrofit object through the payment registry as a RequestMarker.
 * RetrofitInfraNetworkClient reads it back with getRaw when building its client.
 */
package com.sankuai.globalpay.adapter.keeta.network;

import com.sankuai.globalpay.service.registry.net.RequestMarker;

/**
 * 该类是对 com.sankuai.meituan.retrofit2.raw.a_2.a_3 的封装.
 */
public final class RawRequestHolder implements RequestMarker {
    public final com.sankuai.meituan.retrofit2.raw.a_2.a_3 raw;

    public RawRequestHolder(com.sankuai.meituan.retrofit2.raw.a_2.a_3 raw) {
        this.raw = raw;
    }

    public com.sankuai.meituan.retrofit2.raw.a_2.a_3 getRaw() {
        return raw;
    }

}
