/*
 * Setting whose endpoints are supplied at runtime through setters, as HostManager does from the
 * injector-key JSON. Fields are volatile, so values set on one thread are visible to readers on
 * another; each host starts as an empty string, with release as the env type. Both ports are fixed
 * at 80.
 */
package com.sankuai.xm.network.setting;

/**
 * @Description: 自定义设置
 */
public final class UdfSettings extends BaseSetting {
    public volatile EnvType mEnvType = EnvType.ENV_RELEASE;
    public volatile String mHttpUrl = "";
    public volatile String mHttpUrl2 = "";
    public volatile String mLVSTcpUrl = "";
    public volatile String mFallbackUrl = "";
    public volatile String mFallbackUrlLive = "";
    private final short mLVSTcpPort = 80;

    private final short mFallbackPort = 80;

    @Override
    public EnvType getType() {
        return mEnvType;
    }

    @Override
    public String getHttpUrl() {
        // Returns the second URL, which HostManager fills from the LVS HTTP host key, while
        // getApiUrl returns the first.
        return mHttpUrl2;
    }

    @Override
    public short getPort() {
        // Always 80, the fallback port.
        return mFallbackPort;
    }

    @Override
    public String getSignalHost(int networkLinkType) {
        // Link type 1 selects the live fallback host and any other value the plain one;
        // HostManager sets both to the same string.
        return networkLinkType == 1 ? mFallbackUrlLive : mFallbackUrl;
    }

    @Override
    public String getApiUrl() {
        return mHttpUrl;
    }

    public void setType(EnvType envType) {
        mEnvType = envType;
    }

    public void setFallbackUrl(String fallbackUrl) {
        mFallbackUrl = fallbackUrl;
    }

    public void setFallbackUrlLive(String fallbackUrlLive) {
        mFallbackUrlLive = fallbackUrlLive;
    }

    public void setHttpUrl(String httpUrl) {
        mHttpUrl = httpUrl;
    }

    public void setHttpUrl2(String mHttpUrl2) {
        this.mHttpUrl2 = mHttpUrl2;
    }

    public void setLvsTcpUrl(String lvsTcpUrl) {
        mLVSTcpUrl = lvsTcpUrl;
    }

    @Override
    public String getLvsHost() {
        return mLVSTcpUrl;
    }

    @Override
    public String toString() {
        return "UdfSettings{" + "mEnvType=" + mEnvType + ", mHttpUrl=" + mHttpUrl + ", mHttpUrl2=" + mHttpUrl2 +
                ", mLVSTcpUrl=" + mLVSTcpUrl + ", mFallbackUrl=" + mFallbackUrl + ", mFallbackUrlLive=" +
                mFallbackUrlLive + ", mLVSTcpPort=" + mLVSTcpPort + ", mFallbackPort=" + mFallbackPort + '}';
    }
}
