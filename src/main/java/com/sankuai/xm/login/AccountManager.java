package com.sankuai.xm.login;

public class AccountManager {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}
