package com.sankuai.waimai.machpro.instance;

public class MPContext {
    private com.sankuai.waimai.machpro.component.body.BodyComponent bodyComponent;
    private com.sankuai.waimai.mach.manager.cache.MPBundle bundle;
    private Object context;
    private Object frameAnimatorManager;
    private Object instance;
    private boolean mainThreadJS;
    private boolean runInJSThread;

    public void setBodyComponent(com.sankuai.waimai.machpro.component.body.BodyComponent bodyComponent) {
        this.bodyComponent = bodyComponent;
    }

    public com.sankuai.waimai.mach.manager.cache.MPBundle getBundle() {
        return bundle;
    }

    public Object getContext() {
        return context;
    }

    public Object getFrameAnimatorManager() {
        return frameAnimatorManager;
    }

    public Object getInstance() {
        return instance;
    }

    public boolean isMainThreadJS() {
        return mainThreadJS;
    }

    public void setMainThreadJS(boolean mainThreadJS) {
        this.mainThreadJS = mainThreadJS;
    }

    public boolean isRunInJSThread() {
        return runInJSThread;
    }
}
