/*
 * Two loading-view kinds: one for login, one for common use.
 */
package com.meituan.passport.oversea.view;

public enum LoadingType {
    // 登录
    Login,
    // 通用
    Common
}
