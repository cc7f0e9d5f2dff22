/*
 * Plain holder for an access-check outcome: a success flag and a ticket string.
 */
package com.meituan.passport.oversea.bean;

public class AccessFrequencyResult {
    public boolean success;
    public String ticket;
}
