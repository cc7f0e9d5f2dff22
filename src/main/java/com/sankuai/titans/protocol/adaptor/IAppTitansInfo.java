package com.sankuai.titans.protocol.adaptor;

import java.util.Set;

/**
 * Facts about the host app that the web container applies to its pages.
 */
public interface IAppTitansInfo {
    IFileAccess getFileAccess();

    boolean geolocationEnable();

    String appName();

    String titansAppId();

    /** Appended to the web view's user agent. */
    String appUa();

    /** Schemes other than http(s) that pages may open. */
    Set<String> getSchemeWhiteSet();

    Set<String> CDNDomain();

    boolean isDebugMode();

    boolean usingSlowDraw();
}
