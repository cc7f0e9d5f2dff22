/*
 * Contract through which a business hands in its own modules as a raw ArrayList, so element types
 * are not checked.
 */
package com.sankuai.waimai.alita.platform.init;

import java.util.ArrayList;

/**
 * 允许业务定制化配置各种 module
 */
public interface BizModule {

    public ArrayList getBizModules();
}
