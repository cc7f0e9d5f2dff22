/*
 * Wraps the parent Retrofit interceptor so that each request chain is handed unchanged to the
 * parent's intercept, after a b.Z call with TAG.
 */
package com.sankuai.sailor.baseadapter.interceptor;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.MtRetrofitInterceptor;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.adapter.rxjava.b;

import java.io.IOException;

public class MTGuardRetroInterceptor extends MtRetrofitInterceptor {

    private static final String TAG = "mt_guard";

    /**
     * Implicitly uses the parent's no-argument constructor, so no Context reaches the parent.
     */
    public MTGuardRetroInterceptor() {
        b.Z(TAG, "instance 1");
    }

    @Override
    public com.sankuai.meituan.retrofit2.raw.b intercept(Interceptor.a_2 chain) throws IOException {
        b.Z(TAG, "intercept called");
        // Returns the parent's result as is; any IOException from the parent propagates.
        return super.intercept(chain);
    }

    public MTGuardRetroInterceptor(@NonNull Context context) {
        // Passes the Context to the parent before b.Z runs.
        super(context);
        b.Z(TAG, "instance 2");
    }
}
