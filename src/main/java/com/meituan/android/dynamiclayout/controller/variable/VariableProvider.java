/*
 * Maps a variable name to its string value for template lookups.
 */
package com.meituan.android.dynamiclayout.controller.variable;

public interface VariableProvider {

    String getValue(String name);
}
