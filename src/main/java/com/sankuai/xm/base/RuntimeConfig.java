/*
 * Holds process-wide runtime settings in one shared instance. Callers write values through setters
 * and read them through getters, and every mutable field is volatile so writes from one thread are
 * visible to others. Three boolean switches are bits of one long, region answers come from the
 * injected object, and the session type and server host are filled in on first read and then
 * cached. Injector and i18n access is synchronized on the instance.
 */
package com.sankuai.xm.base;

import android.app.Application;
import android.content.Context;

import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.android.recce.utils.CommonUtils;
import com.sankuai.xm.im.ConfigHolder;
import com.sankuai.xm.network.i18n.I18nProvider;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.network.setting.HostManager;

import java.util.concurrent.ConcurrentHashMap;

public final class RuntimeConfig {

    /**
     * Created when the class loads, and returned by getInstance.
     */
    public static final RuntimeConfig INSTANCE = new RuntimeConfig();

    public volatile long timestamp;
    public volatile short protocolVersion;
    public volatile short logLevel;
    public volatile String deviceId;
    public volatile String sessionId;
    public volatile int platform;
    public volatile int maxVersion;
    public volatile String countryCode;
    public volatile EnvType env;
    public volatile String serverHost;
    public volatile String appKey;
    public volatile Context appContext;
    // bit 1: debug, bit 2: compression, bit 4: push
    public volatile long flagBits;
    public volatile long lastSyncTime;
    public volatile int sessionType;
    /**
     * Keyed by class name; in this class only ConfigHolder is ever stored.
     */
    public final ConcurrentHashMap<String, Object> serviceMap;
    public volatile com.google.android.datatransport.runtime.dagger.internal.d injector;
    public volatile I18nProvider i18nConfig;

    public static RuntimeConfig getInstance() {
        return INSTANCE;
    }

    public RuntimeConfig() {
        timestamp = 0L;
        protocolVersion = 0;
        // -1 is the level until setLogLevel is called.
        logLevel = -1;
        env = EnvType.ENV_RELEASE;
        serviceMap = new ConcurrentHashMap<>();
        // Starting at 4 means push is on, while debug and compression are off until their setters
        // run.
        flagBits = 4L;
        maxVersion = 0;
        lastSyncTime = 0L;
        sessionType = 0;
        injector = null;
        i18nConfig = null;
    }

    /**
     * Touches only bit 2, so other switches survive. From the default 4, enabling gives 6 and
     * disabling returns 4.
     */
    public final void setCompressionEnabled(boolean enabled) {
        if(enabled) {
            this.flagBits |= 2L;
        } else {
            this.flagBits &= ~2L;
        }

    }

    public final void setProtocolVersion(short protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public final void setPlatform(int platform) {
        this.platform = platform;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The first stored context wins and later calls are ignored. A non-Application context is
     * replaced by its application context. A null context while none is stored throws
     * NullPointerException.
     */
    public final void setAppContext(Context context) {
        if(this.appContext != null) {
            return;
        }

        if(context instanceof Application) {
            this.appContext = context;
        } else {
            this.appContext = context.getApplicationContext();
        }

    }

    public final void setEnv(EnvType env) {
        if(this.env != env) {
            this.env = env;
        }

    }

    /**
     * Stored under the ConfigHolder class name, so a second call replaces the first holder.
     */
    public final void registerService(ConfigHolder holder) {
        this.serviceMap.put(ConfigHolder.class.getName(), holder);
    }

    /**
     * Synchronized together with the matching getters, so injector reads and writes never
     * interleave.
     */
    public final synchronized void setInjector(com.google.android.datatransport.runtime.dagger.internal.d injector) {
        this.injector = injector;
    }

    public final synchronized void setI18nConfig(I18nProvider i18nConfig) {
        this.i18nConfig = i18nConfig;
    }

    public final void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public final void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public final void setLogLevel(short logLevel) {
        this.logLevel = logLevel;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Only ever raises the value. With maxVersion 3, a call with 2 keeps 3 and a call with 5
     * stores 5.
     */
    public final void updateMaxVersion(int version) {
        if(version > this.maxVersion) {
            this.maxVersion = version;
        }

    }

    public final void setDebugEnabled(boolean enabled) {
        if(enabled) {
            this.flagBits |= 1L;
        } else {
            this.flagBits &= ~1L;
        }

    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final short getProtocolVersion() {
        return this.protocolVersion;
    }

    public final int getPlatform() {
        return this.platform;
    }

    public final String getAppKey() {
        return this.appKey;
    }

    /**
     * A null session id reads as an empty string.
     */
    public final String getSessionId() { return sessionId == null ? "" : sessionId; }

    /**
     * Gives an empty string when no injector is set or when its key is null.
     */
    public final synchronized String getInjectorKey() {
        if (injector == null) {
            return "";
        }
        String key = injector.q();
        return key == null ? "" : key;
    }

    public final Context getAppContext() {
        return this.appContext;
    }

    /**
     * With no injector this is an empty string; otherwise it is whatever the injector's r()
     * returns.
     */
    public final synchronized String getRegion() {
        if (injector == null) {
            return "";
        }
        injector.r();
        return injector.r();
    }

    public final EnvType getEnv() {
        return this.env;
    }

    /**
     * Gives the holder from registerService, or null if none was registered.
     */
    public final Object getService() {
        return ConfigHolder.class.cast(serviceMap.get(ConfigHolder.class.getName()));
    }

    public final synchronized com.google.android.datatransport.runtime.dagger.internal.d getInjector() {
        return this.injector;
    }

    public final synchronized I18nProvider getI18nProvider() {
        return this.i18nConfig;
    }

    public final long getLastSyncTime() {
        return this.lastSyncTime;
    }

    public final int getSessionType() {
        // Lazily derived from the protocol version
        if(this.sessionType == 0) {
            // The mapped value is cached. If mapping yields 0, it is recomputed on every read, and
            // setSessionType(0) forces a fresh mapping.
            this.sessionType = MiscUtils.mapCode(protocolVersion);
        }

        return this.sessionType;
    }

    public final short getLogLevel() {
        return this.logLevel;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final int getMaxVersion() {
        return this.maxVersion;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * An empty host is filled from HostManager's HTTP URL and cached, so later host changes there
     * are not seen here.
     */
    public final String getServerHost() {
        if(CommonUtils.isEmptyString(this.serverHost)) {
            this.serverHost = HostManager.getInstance().getSetting().getHttpUrl();
        }

        return this.serverHost;
    }

    public final boolean isCompressionEnabled() {
        return (this.flagBits & 2L) != 0L;
    }

    /**
     * An empty region counts as China, so with no injector this returns true. "HK" returns false.
     */
    public final boolean isChinaRegion() {
        String region = getRegion();
        return CommonUtils.isEmptyString(region) || CommonUtils.contentEquals(region, "CN") || CommonUtils.contentEquals(region, "cn");
    }

    /**
     * Platform defaults to 0 until setPlatform stores another value.
     */
    public final boolean isPlatformUnset() {
        return this.platform == 0;
    }

    /**
     * Only HK and SA, in upper or lower case, count as overseas. An empty region gives false, and
     * a region such as "US" is neither overseas nor China.
     */
    public final boolean isOverseasRegion() {
        String region = getRegion();
        return !CommonUtils.isEmptyString(region) && (CommonUtils.equalsAny(region, "HK", "hk") || CommonUtils.equalsAny(region, "SA", "sa"));
    }

    public final boolean isDebugEnabled() {
        return (this.flagBits & 1L) != 0L;
    }

    /**
     * No method in this class clears bit 4, so this stays true unless flagBits is written
     * directly.
     */
    public final boolean isPushEnabled() {
        return (this.flagBits & 4L) != 0L;
    }
}
