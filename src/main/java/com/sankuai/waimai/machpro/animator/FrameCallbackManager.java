package com.sankuai.waimai.machpro.animator;

public class FrameCallbackManager {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}
