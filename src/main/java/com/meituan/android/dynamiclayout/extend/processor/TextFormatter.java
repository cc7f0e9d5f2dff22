/*
 * Named formatter that turns a value and extra arguments into text.
 */
package com.meituan.android.dynamiclayout.extend.processor;

public interface TextFormatter {

    String getName();

    String format2(String value, Object... args);
}
