/*
 * Plain holder carrying a single public success flag.
 */
package com.meituan.passport.oversea.bean;

public class BindResult {
    public boolean success;
}
