/*
 * Holds a placeholder name with slots for a resolved value, a number and an index (-1 until set);
 * matches("price") is true only for the name "{price}".
 */
package com.meituan.android.dynamiclayout.viewmodel;

import android.text.TextUtils;

public final class Placeholder {

    public final String name;
    public Object value;
    public Number number;
    public int index = -1;

    public Placeholder(String name) {
        this.name = name;
    }

    public final boolean matches(String name) {
        String placeholder = "{" + name + "}";
        return TextUtils.equals(this.name, placeholder);
    }
}
