/*
 * IntDef annotation listing the request trigger codes 1 through 9, so lint flags plain ints passed
 * where a RequestEvent is expected.
 */
package com.sankuai.sailor.homepage.k3.net;

import androidx.annotation.IntDef;

/**
 * 请求事件类型枚举，用于标识不同的请求触发场景
 */
@IntDef({
    // HomePageRequestValidity marks REFRESH_ORDER requests invalid; a new code needs both a
    // constant below and an entry in this list before lint accepts it.
    RequestEvent.DEFAULT,
    RequestEvent.FIRST_LOAD,
    RequestEvent.USER_MANUAL_ADDRESS,
    RequestEvent.LOGIN_IN,
    RequestEvent.REFRESH_INTERVAL,
    RequestEvent.REFRESH_MANUAL,
    RequestEvent.REFRESH_ORDER,
    RequestEvent.LANGUAGE_CHANGE,
    RequestEvent.LOGIN_OUT
})
public @interface RequestEvent {
    /**
     * 默认请求
     */
    int DEFAULT = 1;
    /**
     * 首屏加载
     */
    int FIRST_LOAD = 2;
    /**
     * 用户手动修改地址
     */
    int USER_MANUAL_ADDRESS = 3;
    /**
     * 登录
     */
    int LOGIN_IN = 4;
    /**
     * 定时刷新
     */
    int REFRESH_INTERVAL = 5;
    /**
     * 手动刷新
     */
    int REFRESH_MANUAL = 6;
    /**
     * 订单状态变更导致刷新
     */
    int REFRESH_ORDER = 7;
    /**
     * 语言变更导致刷新
     */
    int LANGUAGE_CHANGE = 8;
    /**
     * 退出登录
     */
    int LOGIN_OUT = 9;

}
