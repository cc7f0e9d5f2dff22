package com.sankuai.waimai.machpro;

public class MPInitConfig {
    public String appName;
    public String appVersion;
    public Object isTestEnv;
}
