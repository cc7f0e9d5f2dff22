package com.sankuai.meituan.abtestv2.mode;

public class a_2 {
    public Object b;
}
