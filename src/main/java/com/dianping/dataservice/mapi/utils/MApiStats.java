package com.dianping.dataservice.mapi.utils;

/**
 * The mapi layer's one statistics holder, asked for at each step of a request.
 */
public final class MApiStats {

    public static final MApiStats INSTANCE = new MApiStats();

    public static MApiStats getInstance() {
        return INSTANCE;
    }
}
