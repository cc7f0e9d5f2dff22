/*
 * Runnable that delivers a prepared cookie map to a CookieChangeListener when it runs, so a caller
 * can post the update to another thread's handler.
 */
package com.sankuai.sailor.infra.contianer.knb.titans;

import com.sankuai.titans.protocol.adaptor.CookieChangeListener;

import java.util.HashMap;

public final class CookieUpdateTask implements Runnable {

    public final CookieChangeListener listener;

    public final HashMap cookies;

    public CookieUpdateTask(CookieChangeListener cookieChangeListener, HashMap cookies) {
        this.listener = cookieChangeListener;
        this.cookies = cookies;
    }

    @Override
    public void run() {
        // Hands over the same map instance given to the constructor; a null listener would throw
        // NullPointerException here.
        this.listener.updateCookies(cookies);
    }
}
