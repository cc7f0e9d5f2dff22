package com.sankuai.meituan.retrofit2.callfactory.ok3nv;

public class Ok3NvCallFactory {
    private boolean nvEnabled;

    public void setNvEnabled(boolean nvEnabled) {
        this.nvEnabled = nvEnabled;
    }
}
