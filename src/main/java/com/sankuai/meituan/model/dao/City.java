package com.sankuai.meituan.model.dao;

public class City {
    public Object isDomestic;
    public String name;

    public String getName() {
        return name;
    }
}
