/*
 * Holds two untyped public values and has no behavior of its own.
 */
package com.sankuai.meituan.tte;

public class PayVerifyHandler {
    public Object failed;
    public Object payload;
}
