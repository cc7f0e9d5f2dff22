/*
 * Declares static native entry points for the Java classes that have a native side, each named by
 * package, class and method joined with underscores, so the native library can bind it under that
 * name. A call made before an implementation is bound throws UnsatisfiedLinkError.
 */
package org.chromium.meituan.base.natives;

/**
 * The native methods of the Java classes that have a native side, under their registered names.
 */
public final class GEN_JNI {
    /**
     * Both are compile-time constants set to false, so their value is inlined into any code that
     * reads them, and changing them means rebuilding that code.
     */
    public static final boolean TESTING_ENABLED = false;
    public static final boolean REQUIRE_MOCK = false;

    /**
     * Private constructor: the class has only static members and no instances.
     */
    private GEN_JNI() {
    }

    public static native void org_chromium_net_meituan_CronetHornConfigAdaptor_setCronetConfig(String content);

    public static native void org_chromium_net_meituan_CronetHornConfigAdaptor_setTempConfig(String content);

    public static native void org_chromium_net_meituan_CronetHornConfigAdaptor_setHttpDNSAppConfig(String appId, String key, String appToken);

    public static native void org_chromium_net_meituan_CronetHornConfigAdaptor_setNewHttpDnsConfig(String appId, String accountId, String dmHost, String defaultHost);

    public static native void org_chromium_net_meituan_CronetHornConfigAdaptor_updateNewHttpDnsDmHostAndDefaultIP(String dmHost, String defaultHost);

    public static native void org_chromium_net_meituan_CronetHornConfigAdaptor_updateNewHttpDnsQuery(String query);

    public static native void org_chromium_net_meituan_CronetHornConfigAdaptor_updateNewHttpDnsStartHost(String startHost);

    /**
     * The nine arguments cross to native code by position, so changing their order here without
     * the native side would mix up the values.
     */
    public static native void org_chromium_net_meituan_CronetHornConfigAdaptor_setOldHttpDnsConfig(boolean isOpen, String appId, String appKey, String appName, int httpPort, int cacheSeconds, String aesKey, String replacedDomains, String delegatePassDomains);

    public static native void org_chromium_net_meituan_CronetHornConfigAdaptor_onAppForeground();

    public static native void org_chromium_net_meituan_CronetHornConfigAdaptor_onAppBackground();

    public static native void org_chromium_net_meituan_CronetHornConfigAdaptor_refreshNewHttpDns();

    public static native void org_chromium_net_meituan_MTRequestMetricsReportAdaptor_setDelegate();

    public static native void org_chromium_net_meituan_MTRequestMetricsReportAdaptor_setNQEDelegate();

    public static native void org_chromium_net_meituan_NetworkStatusManagerAdaptor_setNetworkStatus(int status);
}
