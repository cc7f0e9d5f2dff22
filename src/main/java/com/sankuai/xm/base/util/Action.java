/*
 * Callback that takes no arguments and returns nothing, run through invoke.
 */
package com.sankuai.xm.base.util;

public interface Action {
    void invoke();
}
