/*
 * Forwards script-reported errors to ExceptionReporter. Each public entry fixes a category and a
 * default level and calls reportException, which reads message, extra, level, biz, code and path
 * from the params. It builds a detail string according to the category and reports it along with
 * the bundle name and page id.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class SLExceptionModule extends MPModule {

    public SLExceptionModule(MPContext context) {
        super(context);
    }

    /**
     * Falls back only on null; any other value, even an empty string, is used through toString.
     */
    private String getStringWithDefaultValue(Object obj, String defaultValue) {
        if (obj != null) {
            return obj.toString();
        }
        return defaultValue;
    }

    private void reportException(MachMap params,
                                 final String exception_category,
                                 String defaultLevel) {
        // A null params map reports nothing.
        if (params == null) {
            return;
        }
        // The bundle name serves as asset key and the page id as page key; getInstance() must be
        // non-null here.
        String assetKey = getMachContext().getBundleName();
        String pageName = getMachContext().getInstance().getPageId();
        String appPageKey = pageName;
        String msg = getStringWithDefaultValue(params.get("message"), "unknown");
        String extras = getStringWithDefaultValue(params.get("extra"), "");
        // A level given in params overrides the category's default.
        String level = getStringWithDefaultValue(params.get("level"), defaultLevel);
        String biz = getStringWithDefaultValue(params.get("biz"), "sailor");
        String detail;
        // Case-insensitive match, e.g. B with code 500 and path /a gives "500_/a"; R_Image with
        // message "x" and no path gives "x_unknown"; N_Exception gives bundle name, "_" and
        // message; any other category uses the message alone.
        if (exception_category.equalsIgnoreCase("B")) {
            detail = getStringWithDefaultValue(params.get("code"), "") + "_" + getStringWithDefaultValue(params.get("path"), "unknown");
        } else {
            if (exception_category.equalsIgnoreCase("R_Image") || exception_category.equalsIgnoreCase("R_Video")) {
                detail = msg + "_" + getStringWithDefaultValue(params.get("path"), "unknown");
            } else if (exception_category.equalsIgnoreCase("N_Exception") || exception_category.equalsIgnoreCase("N_Assert")) {
                detail = assetKey + "_" + msg;
            } else {
                detail = msg;
            }
        }
        // Arguments go in the reporter's order: detail, category, extras, asset key, page key,
        // level, biz.
        com.sankuai.sailor.infra.base.exceptionReport.ExceptionReporter.getInstance().reportException(detail, exception_category, extras, assetKey, appPageKey, level, biz);
    }

    /**
     * F_Core: 前端核心功能错误
     */
    @JSMethod(methodName = "reportFrontendCoreException")
    public void reportFrontendCoreException(MachMap params) {
        reportException(params, "F_Core", "error");
    }

    /**
     * F_Module: 前端模块错误
     */
    @JSMethod(methodName = "reportFrontendModuleException")
    public void reportFrontendModuleException(MachMap params) {
        reportException(params, "F_Module", "error");
    }

    /**
     * O: 其他错误
     */
    @JSMethod(methodName = "reportOtherException")
    public void reportOtherException(MachMap params) {
        reportException(params, "O", "error");
    }

    /**
     * R_Video: 视频相关错误
     */
    @JSMethod(methodName = "reportVideoException")
    public void reportVideoException(MachMap params) {
        // Video and image reports default to info, not error.
        reportException(params, "R_Video", "info");
    }

    /**
     * R_Image: 图片相关错误
     */
    @JSMethod(methodName = "reportImageException")
    public void reportImageException(MachMap params) {
        reportException(params, "R_Image", "info");
    }

    /**
     * B: 后端业务错误
     */
    @JSMethod(methodName = "reportBackendException")
    public void reportBackendException(MachMap params) {
        // Backend errors also default to info, unlike the frontend and other categories.
        reportException(params, "B", "info");
    }

    /**
     * try catch 捕获原生 Exception 异常
     * exception_category:
     *       N_Exception：try-catch 捕获到的异常
     * defaultLevel:
     *    warn
     *  */
    @JSMethod(methodName = "reportCodeTryException")
    public void reportCodeTryException(MachMap params) {
        reportException(params, "N_Exception", "warn");
    }

    /**
     * 原生代码逻辑进行断言出现错误时
     * exception_category:
     *     N_Assert：业务断言错误
     * defaultLevel:
     *     warn
     * */
    @JSMethod(methodName = "reportAssertException")
    public void reportAssertException(MachMap params) {
        reportException(params, "N_Assert", "warn");
    }
}
