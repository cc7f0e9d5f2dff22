package com.meituan.android.internationalBase.neo.framework.compat;

/**
 * The web kernel a neo page's bridges run on: its name, kernel type and user agent are sent
 * with the page's logs and requests.
 */
public interface BridgeCompat {
    String getName();

    String getKernelType();

    String getUserAgent();
}
