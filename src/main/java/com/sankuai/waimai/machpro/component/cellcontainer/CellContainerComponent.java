/*
 * Each new instance overwrites a shared static slot as it is built, and takePending hands that
 * instance out once.
 */
package com.sankuai.waimai.machpro.component.cellcontainer;

import com.sankuai.waimai.machpro.component.view.MPViewComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

/**
 * Keeps the most recently created instance until it is taken.
 */
public class CellContainerComponent extends MPViewComponent{

    public static CellContainerComponent pendingInstance;

    public CellContainerComponent(MPContext MPContext) {
        super(MPContext);
        pendingInstance = this;
    }

    /**
     * Returns the latest built instance and clears the slot, so a second call gives null until
     * another instance is built.
     */
    public static CellContainerComponent takePending() {
        CellContainerComponent instance = pendingInstance;
        pendingInstance = null;
        return instance;
    }
}
