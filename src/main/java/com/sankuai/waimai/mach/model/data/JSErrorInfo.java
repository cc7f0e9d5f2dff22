package com.sankuai.waimai.mach.model.data;

public class JSErrorInfo {
    public String bundleName;
    public String bundleVersion;
}
