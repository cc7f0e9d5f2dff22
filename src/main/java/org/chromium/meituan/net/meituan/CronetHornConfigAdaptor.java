/*
 * Forwards configuration and app lifecycle events from Java into native network code. Every public
 * static method fetches the Natives implementation from CronetHornConfigAdaptorJni.get() and
 * passes its arguments through unchanged, returning nothing. The Java side keeps no state and does
 * no checks, so validation, null handling and any required call order are decided by the native
 * implementation or by a test mock installed through the Jni class.
 */
package org.chromium.meituan.net.meituan;

import org.chromium.meituan.base.annotations.JNINamespace;

@JNINamespace("cronet")
public class CronetHornConfigAdaptor {

    public static void setCronetConfig(String content) {
        CronetHornConfigAdaptorJni.get().setCronetConfig(content);
    }

    public static void setTempConfig(String content) {
        CronetHornConfigAdaptorJni.get().setTempConfig(content);
    }

    public static void setHttpDNSAppConfig(String appId, String key, String appToken) {
        CronetHornConfigAdaptorJni.get().setHttpDNSAppConfig(appId, key, appToken);
    }

    /**
     * The four strings are passed positionally, so callers must keep the appId, accountId, dmHost,
     * defaultHost order that the Natives signature declares.
     */
    public static void setNewHttpDnsConfig(String appId, String accountId,
                                           String dmHost, String defaultHost) {
        CronetHornConfigAdaptorJni.get().setNewHttpDnsConfig(appId, accountId, dmHost, defaultHost);
    }

    /**
     * Takes the same dmHost and defaultHost pair that setNewHttpDnsConfig accepts, without the
     * appId and accountId, through a separate native entry.
     */
    public static void updateNewHttpDnsDmHostAndDefaultIP(String dmHost, String defaultHost) {
        CronetHornConfigAdaptorJni.get().updateNewHttpDnsDmHostAndDefaultIP(dmHost, defaultHost);
    }

    public static void updateNewHttpDnsQuery(String query) {
        CronetHornConfigAdaptorJni.get().updateNewHttpDnsQuery(query);
    }

    public static void updateNewHttpDnsStartHost(String startHost) {
        CronetHornConfigAdaptorJni.get().updateNewHttpDnsStartHost(startHost);
    }

    /**
     * Nine positional arguments reach native code as given; httpPort and cacheSeconds get no range
     * check here, so any int, including zero or negative, is forwarded.
     */
    public static void setOldHttpDnsConfig(boolean isOpen, String appId, String appKey,  String appName,
                                           int httpPort, int cacheSeconds, String aesKey, String replacedDomains, String delegatePassDomains) {
        CronetHornConfigAdaptorJni.get().setOldHttpDnsConfig(isOpen, appId, appKey, appName, httpPort, cacheSeconds, aesKey, replacedDomains, delegatePassDomains);
    }

    /**
     * Nothing on the Java side records which state is current, so repeated foreground or
     * background calls each reach native code.
     */
    public static void onAppForeground() {
        CronetHornConfigAdaptorJni.get().onAppForeground();
    }

    public static void onAppBackground() {
        CronetHornConfigAdaptorJni.get().onAppBackground();
    }

    public static void refreshNewHttpDns() {
        CronetHornConfigAdaptorJni.get().refreshNewHttpDns();
    }

    /**
     * Implemented by CronetHornConfigAdaptorJni and by test mocks. Each method pairs one to one
     * with a public static wrapper above, so adding one here also needs a wrapper, a Jni override
     * and a matching GEN_JNI method.
     */
    public interface Natives {
        void setCronetConfig(String content);

        void setTempConfig(String content);

        void setHttpDNSAppConfig(String appId, String key, String appToken);

        void setNewHttpDnsConfig(String appId, String accountId,
                                 String dmHost, String defaultHost);

        void updateNewHttpDnsDmHostAndDefaultIP(String dmHost, String defaultHost);

        void updateNewHttpDnsQuery(String query);

        void updateNewHttpDnsStartHost(String startHost);

        void setOldHttpDnsConfig(boolean isOpen, String appId, String appKey,
                                 String appName, int httpPort, int cacheSeconds, String aesKey,
                                 String replacedDomains, String delegatePassDomains);

        void onAppForeground();

        void onAppBackground();

        void refreshNewHttpDns();
    }
}
