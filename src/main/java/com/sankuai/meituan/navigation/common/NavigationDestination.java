package com.sankuai.meituan.navigation.common;

public class NavigationDestination {
    private String label;

    public String getLabel() {
        return label;
    }
}
