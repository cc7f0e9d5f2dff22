package com.meituan.android.knb.common.pike;

import java.util.List;

/**
 * A Pike push about a published web offline package: its bundle name and version, the dynamic
 * app type ("web" for KNB's packages) and the platforms and apps that the package is for.
 */
public final class PikeMessage {
    public String name;
    public String version;
    public String dynamicAppType;
    public List<String> platformList;
    public List<String> appList;
}
