/*
 * Supplies text to display; getHint returns null unless an implementation overrides it.
 */
package com.meituan.android.common.weaver.interfaces.custom;

public interface ICustomText {

    CharSequence getText();

    default CharSequence getHint() {
        return null;
    }
}
