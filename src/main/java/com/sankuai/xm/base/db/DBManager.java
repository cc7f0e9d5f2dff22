package com.sankuai.xm.base.db;

public class DBManager {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}
