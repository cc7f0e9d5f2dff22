/*
 * Wraps an int location state drawn from seven constants numbered 1001 to 1007, with three checks
 * that group those states.
 */
package com.sankuai.sailor.homepage.model.bean;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

/**
 * 定位状态数据类
 */
@Keep
public class LocationState {
    /**
     * 定位中
     */
    public static final int LOCATING = 1001;

    /**
     * 定位失败
     */
    public static final int LOCATE_FAIL = 1002;

    /**
     * 定位成功
     */
    public static final int LOCATE_SUCCESS = 1003;

    /**
     * 手动选择用户地址成功
     */
    public static final int LOCATE_CONFIRM_USER_ADDRESS = 1004;

    /**
     * 地图地址选择成功
     */
    public static final int LOCATE_CONFIRM_MAP_ADDRESS = 1005;

    /**
     * 定位到默认地址
     */
    public static final int LOCATE_DEFAULT_ADDRESS = 1006;

    /**
     * 定位到缓存地址
     */
    public static final int LOCATE_CACHE_ADDRESS = 1007;

    /**
     * 定位状态
     */
    @State
    public int State;

    /**
     * Every state except LOCATING and LOCATE_FAIL counts as success. For example, cache address
     * 1007 gives true and failure 1002 gives false.
     */
    public boolean isLocateSuccess() {
        return State == LOCATE_SUCCESS
                || State == LOCATE_CONFIRM_USER_ADDRESS
                || State == LOCATE_CONFIRM_MAP_ADDRESS
                || State == LOCATE_CACHE_ADDRESS
                || State == LOCATE_DEFAULT_ADDRESS;
    }

    /**
     * Only 1006 matches here, and that state also passes isLocateSuccess.
     */
    public boolean isLocateWithDefaultAddress() {
        return State == LOCATE_DEFAULT_ADDRESS;
    }

    /**
     * Only 1003 matches, so manually confirmed user or map addresses (1004, 1005) return false.
     */
    public boolean isLocateActualAddress() {
        return State == LOCATE_SUCCESS;
    }

    /**
     * Lint limits the State field to these seven constants. A fresh instance still holds 0, which
     * is none of them, so all three checks return false for it.
     */
    @IntDef({LOCATING, LOCATE_FAIL, LOCATE_SUCCESS, LOCATE_CONFIRM_USER_ADDRESS, LOCATE_CONFIRM_MAP_ADDRESS,
            LOCATE_DEFAULT_ADDRESS, LOCATE_CACHE_ADDRESS})
    public @interface State {
    }

}
