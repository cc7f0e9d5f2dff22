package com.meituan.android.yoda.interfaces;

/**
 * Hands the verification flow a page to show: the page itself (a new one on each call), the tag
 * it is added under and its verification type.
 */
public interface TargetProvider {
    String getTag();

    Object getTarget();

    int getType();
}
