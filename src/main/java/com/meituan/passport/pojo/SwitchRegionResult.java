package com.meituan.passport.pojo;

/**
 * The new token after the user's region was switched.
 */
public class SwitchRegionResult {
    public String token;
    public String tkContext;
}
