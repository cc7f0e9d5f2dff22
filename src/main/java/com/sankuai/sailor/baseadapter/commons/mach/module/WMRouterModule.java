/*
 * Page calls on the "Router" module become calls on a RouterMediator that is looked up in the
 * ServiceRegistry on every call, so whichever mediator is registered at that moment does the work.
 * When none is found, openUri does nothing, getRouterArray gives an empty array, isRouterEnabled
 * gives false and close leaves every page open. The page stack comes from MPActivityStack and not
 * from the mediator. DefaultService offers the same routing and stack reading to native callers,
 * who pass their own MPContext in place of the module's.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import android.app.Activity;

import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.router.MPActivityStack;

/**
 * The "Router" module: pages open uris and read the page stack. The navigation itself is the
 * app's RouterMediator, registered in the ServiceRegistry.
 */
public class WMRouterModule extends MPModule {

    /**
     * The app's side of routing.
     */
    public abstract static class RouterMediator {
        public abstract MachArray getRouterArray();

        public abstract boolean isRouterEnabled(int service);

        public abstract Activity getCurrentActivity();

        /**
         * Receives the page's callback; neither the module nor DefaultService answers that
         * callback themselves, including when no mediator is found.
         */
        public abstract void openUri(String uri, MachMap args, MPJSCallBack callback, MPContext context);
    }

    /**
     * Opens a uri from native code, the way a page does.
     */
    public interface RouterService {
        void route(String uri, MachMap args, MPJSCallBack callback, MPContext context);
    }

    /**
     * The open pages, oldest first.
     */
    public interface PageStackService {
        MachArray getPageStack();
    }

    /**
     * Routes through the registered RouterMediator and reads the stack of MPActivityStack.
     */
    public static final class DefaultService implements RouterService, PageStackService {
        @Override
        public void route(String uri, MachMap args, MPJSCallBack callback, MPContext context) {
            // A fresh lookup on each call, like the module's own methods, so a mediator registered
            // later is still found.
            RouterMediator mediator = getMediator();
            if (mediator != null) {
                mediator.openUri(uri, args, callback, context);
            }
        }

        @Override
        public MachArray getPageStack() {
            return MPActivityStack.getInstance().toMachArray();
        }
    }

    public WMRouterModule(MPContext context) {
        super(context);
    }

    /**
     * Package-private so the module and DefaultService share one lookup; every caller treats a
     * null result as no mediator.
     */
    static RouterMediator getMediator() {
        return ServiceRegistryHolder.getInstance().getService(RouterMediator.class);
    }

    @JSMethod(methodName = "openUri")
    public void openUri(String uri, MachMap args, MPJSCallBack callback) {
        RouterMediator mediator = getMediator();
        if (mediator != null) {
            mediator.openUri(uri, args, callback, getMachContext());
        }
    }

    @JSMethod(methodName = "getRouterArray")
    public MachArray getRouterArray() {
        RouterMediator mediator = getMediator();
        return mediator == null ? new MachArray() : mediator.getRouterArray();
    }

    @JSMethod(methodName = "isRouterEnabled")
    public boolean isRouterEnabled(int service) {
        RouterMediator mediator = getMediator();
        return mediator != null && mediator.isRouterEnabled(service);
    }

    @JSMethod(methodName = "getCurrentPages")
    public MachArray getCurrentPages() {
        return MPActivityStack.getInstance().toMachArray();
    }

    /**
     * Closes the page in front, if there is one.
     */
    @JSMethod(methodName = "close")
    public void close() {
        RouterMediator mediator = getMediator();
        Activity activity = mediator == null ? null : mediator.getCurrentActivity();
        // The isFinishing check keeps a page that is already closing from being finished a second
        // time.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
