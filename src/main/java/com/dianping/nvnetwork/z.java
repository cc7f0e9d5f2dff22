package com.dianping.nvnetwork;

/**
 * The network kit's holder whose m() the home's HomePageApiInterceptor checks before it strips
 * "requestEvent" from the market request. No file shows what m() answers, so it throws; nothing
 * that runs builds that interceptor (the service table registers HomePageApiRxInterceptor).
 */
public final class z {

    private z() {
    }

    public static Object m() {
        throw new IllegalStateException("nvnetwork.z.m: no file shows what it answers");
    }
}
