/*
 * Key names inside bizConfig for the feature and host maps.
 */
package com.sankuai.sailor.i18n.sdk;

public class Constant {
    public static final String BIZ_CONFIG_FEATURE = "feature";
    public static final String BIZ_CONFIG_HOSTS = "platformHosts";
}
