package com.sankuai.meituan.mtliveqos.common;

public class LiveConstant {
    public static int MTLiveType;
}
