/*
 * Public-field holder for two email flags, a ticket, a nickname and an email.
 */
package com.meituan.passport.oversea.bean;

public class SignUpExceptionResult {
    public boolean shouldSetEmail;
    public boolean shouldCollectEmail;
    public String ticket;
    public String nickName;
    public String email;
}
