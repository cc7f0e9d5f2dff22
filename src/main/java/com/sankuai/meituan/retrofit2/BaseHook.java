package com.sankuai.meituan.retrofit2;

/**
 * Empty base for hooks; neither constructor does anything, and the int is ignored.
 */
public abstract class BaseHook {
    public BaseHook() {
    }

    public BaseHook(int flag) {
    }
}
