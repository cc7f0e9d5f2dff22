package com.meituan.passport.pojo;

/**
 * A saved password offered for an email sign-in.
 */
public class GetPasswordData {
    public boolean onlyOneAccount;
    public String email;
    public String password;
}
