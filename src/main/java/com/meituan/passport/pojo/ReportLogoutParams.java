package com.meituan.passport.pojo;

/**
 * What a logout report carries.
 */
public class ReportLogoutParams {
    public String token;
    public String type;
    public String detail;
}
