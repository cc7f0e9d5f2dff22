package com.meituan.passport.pojo;

/**
 * An email and password to offer to the device's password store.
 */
public class SavePasswordBean {
    public final String email;
    public final String password;
    public final boolean isSignUp;

    public SavePasswordBean(String email, String password, boolean isSignUp) {
        this.email = email;
        this.password = password;
        this.isSignUp = isSignUp;
    }
}
