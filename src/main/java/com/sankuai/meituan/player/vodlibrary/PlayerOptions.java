/*
 * Holds a parameter map and an int priority (100 by default) for a player. setParams stores the
 * given map itself, so later changes to that map show through getParams.
 */
package com.sankuai.meituan.player.vodlibrary;

import java.util.HashMap;

public final class PlayerOptions {
    public HashMap<String, Object> params;
    public int priority = 100;

    public final void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    public final HashMap<String, Object> getParams() {
        return this.params;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final int getPriority() {
        return this.priority;
    }
}
