/*
 * Contract for supplying the shared HTTP call factory, a d instance, the loading layout and a
 * setup hook; NetworkConfig fulfils it.
 */
package com.meituan.android.mrn.config;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.d;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;

public interface MRNConfigProvider {
    OkHttpCallFactory getCallFactory();

    d getGlideManager();

    /**
     * @return loading view 的资源文件 id
     */
    @NonNull
    LoadingLayoutConfig getLoadingView();

    void init();
}
