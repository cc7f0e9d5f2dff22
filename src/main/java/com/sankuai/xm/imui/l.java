package com.sankuai.xm.imui;

/**
 * One static untyped field that starts null; nothing here assigns it.
 */
public class l {
    public static Object xm_sdk_selector_ic_back;
}
