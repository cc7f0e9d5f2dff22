package com.sankuai.waimai.machpro.animator;

public class JSFrameAnimator {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}
