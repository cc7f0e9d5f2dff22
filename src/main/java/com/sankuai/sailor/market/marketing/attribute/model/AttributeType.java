/*
 * Lists the attribution sources, each pairing a string value with a distinct integer code from 2
 * to 5.
 */
package com.sankuai.sailor.market.marketing.attribute.model;

/**
 * 归因类型
 */
public enum AttributeType {
    VAGUE("vague", 2),
    ADJUST_DDL("adjust_ddl", 3),
    GOOGLE_DDL("google_ddl", 4),
    FACEBOOK_DDL("facebook_ddl", 5);

    public final String value;
    public final int code;

    AttributeType(String value, int code) {
        this.value = value;
        this.code = code;
    }

    /**
     * Reporters put this in their media_source label; for example, GOOGLE_DDL gives "4".
     */
    public final String getCodeString() {
        return String.valueOf(code);
    }

    public final int getCode() {
        return code;
    }

    public final String getValue() {
        return value;
    }
}
