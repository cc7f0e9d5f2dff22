package com.dianping.titans.js;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the handler of a bridge method: first those registered here, then the BaseJsHandler
 * services of the service loader, keyed by method name.
 */
public final class JsHandlerFactory {
    private static final ConcurrentHashMap<String, Class<? extends BaseJsHandler>> HANDLERS = new ConcurrentHashMap<>();

    private JsHandlerFactory() {
    }

    public static void registerJsHandler(String method, String signature, Class<? extends BaseJsHandler> handlerClass) {
        if (method == null || handlerClass == null) {
            return;
        }
        HANDLERS.put(method, handlerClass);
    }

    /**
     * A new handler of the method, or null when none is known or it cannot be made.
     */
    public static BaseJsHandler create(String method) {
        if (method == null) {
            return null;
        }
        Class<? extends BaseJsHandler> handlerClass = HANDLERS.get(method);
        try {
            if (handlerClass != null) {
                return handlerClass.newInstance();
            }
            com.sankuai.meituan.serviceloader.ServiceCreator<BaseJsHandler> creator =
                    ServiceLoader2.getServiceCreator(BaseJsHandler.class, method);
            return creator == null ? null : (BaseJsHandler) creator.create();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
