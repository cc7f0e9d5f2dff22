package com.sankuai.waimai.touchmatrix.event;

public class BizEvent {
    private Object biz;

    public Object getBiz() {
        return biz;
    }
}
