package com.sankuai.waimai.machpro.adapter;

public interface ModuleCallAdapter {
    void report(java.util.HashMap<String,Number> p0, java.util.HashMap p1);
}
