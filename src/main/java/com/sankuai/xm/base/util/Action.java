package com.sankuai.xm.base.util;

public interface Action {
    Object getPackageManager();
}
