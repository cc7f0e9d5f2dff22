package com.meituan.passport.oversea;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Process-wide static settings. By default it is disabled, shows no back button, and uses close
 * button mode "show".
 */
public final class PassportUIConfig {
    /**
     * Type of back button
     */
    public enum BackButtonTypeEnum {
        /**
         * No back button
         */
        NONE(0),
        /**
         * Back button
         */
        BACK(1),
        /**
         * Close button
         */
        CLOSE(2);

        /**
         * Integer form of the type, 0 to 2 in declaration order.
         */
        public final int code;

        BackButtonTypeEnum(int code) {
            this.code = code;
        }
    }

    /**
     * Holds no state. enable() sets the static flag for every caller, and nothing in this class
     * clears it.
     */
    public static final class Builder {

        /**
         * Enable the UI config
         */
        public final void build() {
            PassportUIConfig.enabled = true;
        }
    }

    public static boolean enabled;
    public static BackButtonTypeEnum backButtonType = BackButtonTypeEnum.NONE;
    public static String closeButtonMode = "show";
    public static boolean showPrivacy = true;
    public static boolean userIdSyncEnabled;
    /** "show" until the login page hides the view-more button ("hide"), for the rest of the process. */
    public static volatile String viewMoreState = "show";

    /**
     * Starts the process's login pages afresh: the view-more button shows again.
     */
    public static void init() {
        viewMoreState = "show";
    }

    public static boolean isShowPrivacy() {
        return showPrivacy;
    }

    public static boolean isUserIdSyncEnabled() {
        return userIdSyncEnabled;
    }

    public static String getViewMoreState() {
        return viewMoreState;
    }

    public static void setViewMoreState(String state) {
        viewMoreState = state;
    }

    /**
     * whether the UI config is enabled
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Type of back button
     * @see BackButtonTypeEnum
     */
    public static BackButtonTypeEnum getBackButtonType() {
        return backButtonType;
    }

    /**
     * Set the back button close
     */
    public static void setBackButtonClose() {
        // No method here resets the type once it is set.
        backButtonType = BackButtonTypeEnum.CLOSE;
    }

    /**
     * Close button mode
     */
    public static String getCloseButtonMode() {
        return closeButtonMode;
    }

    /**
     * Set the close button mode
     *
     * @param mode close button mode, null is stored as an empty string
     */
    public static void setCloseButtonMode(String mode) {
        closeButtonMode = mode == null ? "" : mode;
    }
    /**
     * Create a Builder to build PassportUIConfig
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ThirdType {
    }
}
