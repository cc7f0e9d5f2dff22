package com.meituan.passport.pojo;

/**
 * A user agreement: its title, address and type.
 */
public class UserProtocol {
    public String title;
    public String protocol;
    public int type;
}
