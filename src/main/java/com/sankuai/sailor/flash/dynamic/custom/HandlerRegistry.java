/*
 * Builds a shared list of dynamic-layout event subscribers. The no-argument constructor fills it
 * with five handler instances, getInstance hands out one lazily created registry, and getHandlers
 * exposes that same list. The second constructor adopts a caller's list as it is, and call appends
 * its argument, cast to String, to the list.
 */
package com.sankuai.sailor.flash.dynamic.custom;

import java.util.ArrayList;

import com.sankuai.sailor.flash.dynamic.custom.event.GotoLoginHandler;
import com.sankuai.sailor.flash.dynamic.custom.event.LottieLoadErrorHandler;
import com.sankuai.sailor.flash.dynamic.custom.event.LottieLoadSuccessHandler;

import rx.functions.Func1;

public final class HandlerRegistry implements Func1 {
    public final ArrayList handlers;
    public static HandlerRegistry instance;

    public HandlerRegistry() {
        this.handlers = new ArrayList();
        this.handlers.add(new OrderStatusCloseHandler());
        this.handlers.add(new OpenUrlHandler());
        this.handlers.add(new GotoLoginHandler());
        this.handlers.add(new LottieLoadSuccessHandler());
        this.handlers.add(new LottieLoadErrorHandler());
    }

    /**
     * The method is synchronized, so two threads making the first call at the same time cannot
     * both see null and create two registries.
     */
    public static synchronized HandlerRegistry getInstance() {
        if (instance == null) {
            instance = new HandlerRegistry();
        }
        return instance;
    }

    public ArrayList getHandlers() {
        return handlers;
    }

    @Override
    public Object call(Object obj) {
        handlers.add((String) obj);
        return null;
    }

    public HandlerRegistry(ArrayList handlers) {
        this.handlers = handlers;
    }
}
