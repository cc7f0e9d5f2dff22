package com.meituan.passport.oversea.view;

/**
 * 输出的 view 类型
 */
public enum ToastType {

    /**
     * Look of a shown message: CORRECT for success, ERROR for failure.
     */
    CORRECT,
    ERROR

}
