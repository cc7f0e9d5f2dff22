/*
 * Immutable name and value pair; neither string is checked, so either may be null.
 */
package com.sankuai.meituan.retrofit2;

public class NameValuePair {
    public final String name;
    public final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }
}
