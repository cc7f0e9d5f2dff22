package com.sankuai.meituan.kernel.net.base;

import com.sankuai.sailor.baseline.BaselineState;

/**
 * The app's analysis info that network requests carry: the distribution channel and version code
 * from the app's baseline, and the campaign the app was last opened from.
 */
public final class NetAnalyseInfoSingleton {
    private static final NetAnalyseInfoSingleton INSTANCE = new NetAnalyseInfoSingleton();

    private volatile String utmCampaign = "";

    public static NetAnalyseInfoSingleton getInstance() {
        return INSTANCE;
    }

    public String channel() {
        BaselineState.ensureInitialized();
        return BaselineState.getProps().appProps().channel();
    }

    public int versionCode() {
        BaselineState.ensureInitialized();
        return BaselineState.getBuild().versionCode();
    }

    public String utmCampaign() {
        return utmCampaign;
    }
}
