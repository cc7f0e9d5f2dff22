package com.sankuai.waimai.alita.platform.init;

import java.util.ArrayList;

/**
 * Gives the engine the business's JS module groups.
 */
public interface JsModuleProvider {
    ArrayList getBizModules();
}
