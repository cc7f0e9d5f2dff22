/*
 * Supplies the JS module list with exactly one module: each call to getBizModules builds a fresh
 * list holding one new BizModule.
 */
package com.sankuai.waimai.alita.platform;

import com.sankuai.waimai.alita.platform.init.BizModule;
import com.sankuai.waimai.alita.platform.init.JsModuleProvider;

import java.util.ArrayList;

public final class BizModuleProvider implements JsModuleProvider {
    @Override
    public final ArrayList getBizModules() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new BizModule());
        return arrayList;
    }
}
