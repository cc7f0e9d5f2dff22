/*
 * Supplies the Alita platform with a new, empty business module list on every call.
 */
package com.sankuai.sailor.task;

import java.util.ArrayList;

public final class EmptyListProvider implements com.sankuai.waimai.alita.platform.init.BizModule {
    @Override
    public final ArrayList getBizModules() {
        return new ArrayList<>();
    }
}
