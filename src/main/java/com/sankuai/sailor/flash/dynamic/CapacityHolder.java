package com.sankuai.sailor.flash.dynamic;

/**
 * The visible range of the list, for the list engine's prefetch.
 */
public final class CapacityHolder {
    public final DynamicListController owner;

    public CapacityHolder(DynamicListController dynamicListController) {
        this.owner = dynamicListController;
    }

    public final int getCapacity() {
        return this.owner.host.getFirstVisiblePosition();
    }

    public final int getMaxCapacity() {
        return owner.host.getLastVisiblePosition();
    }
}
