package com.sankuai.meituan.mapsdk.core;

public class MapRenderer {
    private android.content.Context context;
    private int renderType;
    private boolean useEngineSoBuilds;

    public android.content.Context getContext() {
        return context;
    }

    public int getRenderType() {
        return renderType;
    }

    public boolean isUseEngineSoBuilds() {
        return useEngineSoBuilds;
    }
}
