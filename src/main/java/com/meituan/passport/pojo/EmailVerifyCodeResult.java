package com.meituan.passport.pojo;

/**
 * The answer to sending an email verification code.
 */
public class EmailVerifyCodeResult {
    public String serialNumber;
    public String email;
}
