package com.sankuai.sailor.oversea.im.constant;

/**
 * This app's side in the IM call module.
 */
public final class SailorIMConstant {
    /**
     * The app id under which the call strategies and fallbacks of this app are registered: the
     * customer side (CustomerCallStrategy, MartCallStrategy and PrivacyNumberFallback answer 517;
     * the courier side is 515).
     */
    public static final int appId = 517;

    private SailorIMConstant() {
    }
}
