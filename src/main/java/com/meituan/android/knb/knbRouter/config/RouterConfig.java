/*
 * Router settings mapped by Gson from JSON: two boolean switches that start false, a whitelist and
 * a list of URL set ids, with both lists starting empty.
 */
package com.meituan.android.knb.knbRouter.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Router满足条件后走KNB|系统 路由配置
 */
@KnbConfig(key = "android_knb_router")
public final class RouterConfig {

    @SerializedName("enableKnbRouter")
    @Expose
    public boolean enableKnbRouter;

    @SerializedName("enableStandardRouter")
    @Expose
    public boolean enableStandardRouter;

    @SerializedName("whitelist")
    @Expose
    public List<Object> whitelist = new ArrayList<>();

    @SerializedName("standardRouterUrlSetIds")
    @Expose
    public List<String> standardRouterUrlSetIds = new ArrayList<>();

}
