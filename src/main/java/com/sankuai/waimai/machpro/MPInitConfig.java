/*
 * Filled by MPGlobalConfig.init with the app name, version and test-environment flag.
 */
package com.sankuai.waimai.machpro;

public class MPInitConfig {
    public String appName;
    public String appVersion;
    public boolean isTestEnv;
}
