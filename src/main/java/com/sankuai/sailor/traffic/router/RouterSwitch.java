/*
 * Provides one lazily created switch object through getInstance; the only constructor sets its
 * final enabled flag to false, so isEnabled on that object reports false.
 */
package com.sankuai.sailor.traffic.router;

/**
 * 路由开关
 * */
public final class RouterSwitch {
    public final boolean enabled;
    public static volatile RouterSwitch instance;

    public RouterSwitch() {
        this.enabled = false;
    }

    public static RouterSwitch getInstance() {
        if (instance == null) {
            synchronized (RouterSwitch.class) {
                if (instance == null) {
                    instance = new RouterSwitch();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
