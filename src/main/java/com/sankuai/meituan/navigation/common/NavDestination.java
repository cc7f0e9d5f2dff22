package com.sankuai.meituan.navigation.common;

public class NavDestination {
    private String id;
    private String label;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
