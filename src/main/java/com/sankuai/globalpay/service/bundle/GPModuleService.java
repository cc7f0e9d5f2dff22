/*
 * Keeps one process-wide registry of pay modules, keyed by the name each module reports.
 * initModules discovers IGlobalPayModule implementations through ServiceLoader2, registers each
 * one and then initialises it with the context. Lookups made before that call return null or
 * false. The map is a ConcurrentHashMap created in the static initializer before INSTANCE is
 * published.
 */
package com.sankuai.globalpay.service.bundle;

import android.content.Context;

import com.sankuai.globalpay.service.bundle.inter.IGlobalPayModule;
import com.sankuai.globalpay.service.bundle.inter.PayMethodModule;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.concurrent.ConcurrentHashMap;

public final class GPModuleService {
    public static final GPModuleService INSTANCE;
    public ConcurrentHashMap<String, IGlobalPayModule> modules;

    public static GPModuleService getInstance() {
        return INSTANCE;
    }

    public static class NoModuleException extends RuntimeException {
        public NoModuleException() {
            super("no this module install:BANK_CARD_OCR");
        }
    }

    public final PayMethodModule getPayMethodModule() {
        // Returns null when nothing is registered under this name, and throws ClassCastException
        // if the module registered there is not a PayMethodModule.
        return (PayMethodModule) this.modules.get("global-pay-module-pay-method");
    }

    public final boolean isBankOcrModuleInstalled() {
        return this.modules.get("global-pay-module-bank-ocr") != null;
    }

    public final void initModules(Context context) {
        for (IGlobalPayModule module : ServiceLoader2.load(IGlobalPayModule.class, "")) {
            // The module is registered before initModule runs, so it is already visible while it
            // initialises. A later module with the same name replaces it in the map, though both
            // were initialised. A null name throws NullPointerException, because ConcurrentHashMap
            // rejects null keys.
            this.modules.put(module.getModuleName(), module);
            module.initModule(context);
        }
    }

    static {
        GPModuleService service = new GPModuleService();
        service.modules = new ConcurrentHashMap<>();
        INSTANCE = service;
    }
}
