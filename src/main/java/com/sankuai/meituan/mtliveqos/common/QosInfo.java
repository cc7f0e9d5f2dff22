package com.sankuai.meituan.mtliveqos.common;

public interface QosInfo {
    void isDebugEnabled();
}
