/*
 * Lists the login channels, each with a string value returned by getValue. TYPE_UNKNOWN carries
 * "default".
 */
package com.meituan.passport.api;

public enum LoginTypeEnum {
    TYPE_PHONE("phone"),
    TYPE_MAIL("mail"),
    TYPE_APPLE("Apple"),
    TYPE_FACEBOOK("Facebook"),
    TYPE_GOOGLE("Google"),
    TYPE_UNKNOWN("default");

    public final String value;

    LoginTypeEnum(String type) {
        this.value = type;
    }

    public String getValue() {
        return this.value;
    }
}
