package com.meituan.passport.oversea.checker;

/**
 * Kinds of input check. The combined values name two checks that run together.
 */
public enum CheckTypeEnum {
    //检测为空
    EMPTY,

    //检测格式是否正确
    FORMAT,

    //检测格式和空格
    FORMAT_AND_SPACE,


    //检测空和格式
    EMPTY_AND_FORMAT,
}
