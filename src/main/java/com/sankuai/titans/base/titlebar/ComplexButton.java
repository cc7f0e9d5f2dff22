package com.sankuai.titans.base.titlebar;

public class ComplexButton {
    public Object mTv;
}
