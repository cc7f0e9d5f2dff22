package com.sankuai.waimai.machpro.adapter;

/**
 * Told before a page calls a native module's method.
 */
public interface ModuleCallAdapter {

    void onWillCallModuleMethod(String bundle, String bundleVersion, String moduleName, String methodName);
}
