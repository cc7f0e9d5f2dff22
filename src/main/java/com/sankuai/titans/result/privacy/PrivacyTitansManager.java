package com.sankuai.titans.result.privacy;

/**
 * The privacy switches of the web container. With the cookie switch on, the container writes
 * none of the host's private cookies into pages.
 */
public final class PrivacyTitansManager {

    private static final PrivacyTitansManager INSTANCE = new PrivacyTitansManager();

    private volatile boolean cookiePrivacySwitch;

    private PrivacyTitansManager() {
    }

    public static PrivacyTitansManager getInstance() {
        return INSTANCE;
    }

    public boolean isCookiePrivacySwitch() {
        return cookiePrivacySwitch;
    }
}
