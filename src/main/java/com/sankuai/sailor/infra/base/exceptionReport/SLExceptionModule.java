/*
 * Exposes exception-reporting methods to JavaScript through @JSMethod; each entry point tags the
 * incoming map with a type and a default level, then hands it to one shared routine. That routine
 * reads message, extra, level, biz, code and path from the map and fills gaps with defaults. It
 * then builds a grouping key whose shape depends on the type and forwards everything, with the
 * bundle name and instance ID, to the ExceptionReporter singleton.
 */
package com.sankuai.sailor.infra.base.exceptionReport;

import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class SLExceptionModule extends MPModule {
    public SLExceptionModule(MPContext mpContext) {
        super(mpContext);
    }

    /**
     * Any non-null value is turned into its toString form, so numbers or maps become text; only
     * null falls back to the default.
     */
    private String getStringWithDefaultValue(Object object, String defaultValue) {
        return object != null ? object.toString() : defaultValue;
    }

    /**
     * A null map reports nothing. Key examples: type B with code 404 and path /a gives 404_/a, and
     * with no code gives _/a; N_ types prefix the bundle name; R_ types append the path. Types are
     * matched ignoring case.
     */
    private void reportException(MachMap machMap, String exceptionType, String levelDefaultValue) {
        if (machMap == null) {
            return;
        }
        // getMachContext and its instance are dereferenced with no null check, so both must be set
        // before any report.
        String appName = getMachContext().getBundleName();
        String instanceId = getMachContext().getInstance().getInstanceId();

        String message = getStringWithDefaultValue(machMap.get("message"), "unknown");
        String extra = getStringWithDefaultValue(machMap.get("extra"), "");
        String level = getStringWithDefaultValue(machMap.get("level"), levelDefaultValue);
        String bid = getStringWithDefaultValue(machMap.get("biz"), "sailor");
        // The bare message is the key for types the chain below does not match, such as F_Module,
        // F_Core and O.
        String key = message;
        if (exceptionType.equalsIgnoreCase("B")) {
            key = getStringWithDefaultValue(machMap.get("code"), "") + "_" +
                    getStringWithDefaultValue(machMap.get("path"), "unknown");
        } else if (exceptionType.equalsIgnoreCase("N_Exception")
                || exceptionType.equalsIgnoreCase("N_Assert")) {
            key = appName + "_" + message;
        } else if (exceptionType.equalsIgnoreCase("R_Image")
                || exceptionType.equalsIgnoreCase("R_Video")) {
            key = message + "_" + getStringWithDefaultValue(machMap.get("path"), "unknown");
        }

        // extra is passed as its own argument and never becomes part of the key.
        ExceptionReporter.getInstance().report(key, exceptionType, extra, appName, instanceId, level, bid);

    }

    /**
     * The level given at each entry point is only a default; a level in the map overrides it.
     */
    @JSMethod(methodName = "reportFrontendModuleException")
    public void reportFrontendModuleException(MachMap machMap) {
        reportException(machMap, "F_Module", "error");
    }

    @JSMethod(methodName = "reportFrontendCoreException")
    public void reportFrontendCoreException(MachMap machMap) {
        reportException(machMap, "F_Core", "error");
    }

    @JSMethod(methodName = "reportBackendException")
    public void reportBackendException(MachMap machMap) {
        reportException(machMap, "B", "info");
    }

    @JSMethod(methodName = "reportImageException")
    public void reportImageException(MachMap machMap) {
        reportException(machMap, "R_Image", "info");
    }

    @JSMethod(methodName = "reportVideoException")
    public void reportVideoException(MachMap machMap) {
        reportException(machMap, "R_Video", "info");
    }

    @JSMethod(methodName = "reportCodeTryException")
    public void reportCodeTryException(MachMap machMap) {
        reportException(machMap, "N_Exception", "warn");
    }

    @JSMethod(methodName = "reportAssertException")
    public void reportAssertException(MachMap machMap) {
        reportException(machMap, "N_Assert", "warn");
    }

    @JSMethod(methodName = "reportOtherException")
    public void reportOtherException(MachMap machMap) {
        reportException(machMap, "O", "error");
    }
}
