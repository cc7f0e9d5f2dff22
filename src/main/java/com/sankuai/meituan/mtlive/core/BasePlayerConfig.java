package com.sankuai.meituan.mtlive.core;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * A player family's config: which player type serves a resource, and the player and engine class
 * names of each type.
 */
public abstract class BasePlayerConfig {

    /** A config fills its class name maps as it is made; its readers take them as filled. */
    protected BasePlayerConfig() {
        initClassNames();
    }

    /**
     * The player type for the resource; defaultType is taken where the config names none.
     */
    public abstract int getPlayerType(int defaultType, String resId);

    /** Engine class names by player type. */
    public abstract HashMap getEngineClassMap();

    /** Player class names by player type. */
    public abstract HashMap getPlayerClassMap();

    /** Fills the class name maps. */
    public abstract void initClassNames();

    /**
     * The player type of the resource when the player class map holds a class for it; -1 for an
     * empty resId, no class map or a type without a class.
     */
    public int resolveType(String resId) {
        if (TextUtils.isEmpty(resId)) {
            return -1;
        }
        HashMap classes = getPlayerClassMap();
        if (classes == null) {
            return -1;
        }
        int type = getPlayerType(-1, resId);
        return classes.containsKey(type) ? type : -1;
    }
}
