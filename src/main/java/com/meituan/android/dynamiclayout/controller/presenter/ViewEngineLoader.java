/*
 * Resolves the engine class by name once, when this class initializes, and builds a new engine
 * reflectively on each createEngine call.
 */
package com.meituan.android.dynamiclayout.controller.presenter;

import com.meituan.android.dynamiclayout.utils.Logger2;

public final class ViewEngineLoader {
    public static final Class<?> engineClass;

    static {
        Class<?> providerClass = null;
        try {
            providerClass = Class.forName("com.sankuai.litho.LithoViewEngine");
        } catch (ClassNotFoundException e) {
            //不存在ViewEngine
            Logger2.reportException(new IllegalStateException("ViewEngineHelper\u5931\u8d25", e));
        }
        engineClass = providerClass;
    }

    public static ViewEngine2 createEngine() {
        ViewEngine2 viewEngine = null;
        try {
            // Needs a public no-argument constructor. If the lookup failed, engineClass is null
            // and this throws NullPointerException; that, a failed instantiation or a failed cast
            // is logged and null is returned.
            viewEngine = (ViewEngine2) engineClass.newInstance();
        } catch (Exception e) {
            Logger2.logException("getLithoViewEngine", e);
        }
        return viewEngine;
    }
}
