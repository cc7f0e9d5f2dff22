package com.meituan.android.risk.mtretrofit.bean;

/**
 * The signed-in account a risk request speaks for: its token and user id.
 */
public class UserInfo {
    public String token;
    public String userId;
}
