/*
 * Maps fraction display modes to integer codes 1 to 3, which can be read through the value field
 * or getValue.
 */
package com.rallavik.android.i18n.enums;

/**
 * 小数位展示方式(FractionModeEnum)表的实体类
 *
 */
public enum FractionModeEnum {

    /**
     * 默认
     */
    DEFAULT(1),

    /**
     * 只展示整数位
     */
    INTEGER_ONLY(2),

    /**
     * 不展示小数点后的0
     */
    REMOVE_TRAILING_ZEROS(3);

    public final int value;

    FractionModeEnum(final int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
