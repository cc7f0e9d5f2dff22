package com.sankuai.waimai.alita.core.engine;

public class EngineSession {
    private com.sankuai.waimai.alita.core.jsexecutor.task.BundleInfo2 bundleInfo;

    public com.sankuai.waimai.alita.core.jsexecutor.task.BundleInfo2 getBundleInfo() {
        return bundleInfo;
    }
}
