package com.meituan.android.risk.mapi.bean;

/**
 * The signed-in user as the risk checks send it: the account's token and id.
 */
public class PassportUser {
    public String token;
    public String userId;
}
