/*
 * Supplies the Natives implementation used by CronetHornConfigAdaptor. get() returns either a test
 * mock or a fresh bridge object, and each bridge method forwards its arguments to a matching
 * static method on GEN_JNI. The only state is the static testInstance, which TEST_HOOKS writes and
 * get() reads. Mocks take effect only when GEN_JNI.TESTING_ENABLED is true. Bridge objects hold no
 * fields, so each new one behaves the same as any other.
 */
package org.chromium.meituan.net.meituan;

import org.chromium.meituan.base.JniStaticTestMocker;
import org.chromium.meituan.base.NativeLibraryLoadedStatus;
import org.chromium.meituan.base.annotations.CheckDiscard;
import org.chromium.meituan.base.natives.GEN_JNI;

@CheckDiscard("crbug.com/993421")
final class CronetHornConfigAdaptorJni implements CronetHornConfigAdaptor.Natives {
    /**
     * Mock installed through TEST_HOOKS. A null value means get() falls through to the
     * REQUIRE_MOCK check or to the real bridge.
     */
    private static CronetHornConfigAdaptor.Natives testInstance;

    public static final JniStaticTestMocker<CronetHornConfigAdaptor.Natives> TEST_HOOKS =
            new JniStaticTestMocker<CronetHornConfigAdaptor.Natives>() {
                @Override
                public void setInstanceForTesting(CronetHornConfigAdaptor.Natives instance) {
                    // get() ignores testInstance when testing is disabled, so a mock set then
                    // would have no effect; throwing here makes that mistake visible instead of
                    // silently running native code.
                    if (!GEN_JNI.TESTING_ENABLED) {
                        throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                    }
                    testInstance = instance;
                }
            };

    public CronetHornConfigAdaptorJni() { }

    /**
     * Picks one of three outcomes. With testing enabled and a mock set, the mock is returned. With
     * testing enabled, no mock and REQUIRE_MOCK set, it throws UnsupportedOperationException. In
     * every other case the library status is checked and a new bridge is returned, so each wrapper
     * call creates one short-lived object.
     */
    public static CronetHornConfigAdaptor.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for "
                        + "org.chromium.net.meituan.CronetHornConfigAdaptor.Natives. "
                        + "The current configuration requires all native implementations to have"
                        + " a mock instance.");
            }
        }
        // Consults the native library load status before handing out a bridge whose methods call
        // straight into GEN_JNI.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new CronetHornConfigAdaptorJni();
    }

    /**
     * Every override passes its arguments in declaration order to the GEN_JNI method whose name
     * joins the class and method names. Renaming or reordering parameters here needs the same
     * change on that GEN_JNI method.
     */
    @Override
    public void setCronetConfig(String content) {
        GEN_JNI.org_chromium_net_meituan_CronetHornConfigAdaptor_setCronetConfig(content);
    }

    @Override
    public void setTempConfig(String content) {
        GEN_JNI.org_chromium_net_meituan_CronetHornConfigAdaptor_setTempConfig(content);
    }

    @Override
    public void setHttpDNSAppConfig(String appId, String key, String appToken) {
        GEN_JNI.org_chromium_net_meituan_CronetHornConfigAdaptor_setHttpDNSAppConfig(appId, key, appToken);
    }

    @Override
    public void setNewHttpDnsConfig(String appId, String accountId, String dmHost, String defaultHost) {
        GEN_JNI.org_chromium_net_meituan_CronetHornConfigAdaptor_setNewHttpDnsConfig(appId, accountId, dmHost, defaultHost);
    }

    @Override
    public void updateNewHttpDnsDmHostAndDefaultIP(String dmHost, String defaultHost) {
        GEN_JNI.org_chromium_net_meituan_CronetHornConfigAdaptor_updateNewHttpDnsDmHostAndDefaultIP(dmHost, defaultHost);
    }

    @Override
    public void updateNewHttpDnsQuery(String query) {
        GEN_JNI.org_chromium_net_meituan_CronetHornConfigAdaptor_updateNewHttpDnsQuery(query);
    }

    @Override
    public void updateNewHttpDnsStartHost(String startHost) {
        GEN_JNI.org_chromium_net_meituan_CronetHornConfigAdaptor_updateNewHttpDnsStartHost(startHost);
    }

    /**
     * The argument order must match the nine-parameter GEN_JNI method exactly, because the
     * booleans, ints and Strings are matched only by position.
     */
    @Override
    public void setOldHttpDnsConfig(boolean isOpen, String appId, String appKey, String appName, int httpPort, int cacheSeconds, String aesKey, String replacedDomains, String delegatePassDomains) {
        GEN_JNI.org_chromium_net_meituan_CronetHornConfigAdaptor_setOldHttpDnsConfig(isOpen, appId, appKey, appName, httpPort, cacheSeconds, aesKey, replacedDomains, delegatePassDomains);
    }

    @Override
    public void onAppForeground() {
        GEN_JNI.org_chromium_net_meituan_CronetHornConfigAdaptor_onAppForeground();
    }

    @Override
    public void onAppBackground() {
        GEN_JNI.org_chromium_net_meituan_CronetHornConfigAdaptor_onAppBackground();
    }

    @Override
    public void refreshNewHttpDns() {
        GEN_JNI.org_chromium_net_meituan_CronetHornConfigAdaptor_refreshNewHttpDns();
    }
}
