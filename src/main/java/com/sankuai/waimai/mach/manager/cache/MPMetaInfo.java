package com.sankuai.waimai.mach.manager.cache;

public class MPMetaInfo {
    private String md5;
    private String quickjsVersion;

    public String getMd5() {
        return md5;
    }

    public String getQuickjsVersion() {
        return quickjsVersion;
    }
}
