package com.sankuai.sailor.flash.dynamic;

public final class CapacityHolder {
    public final DynamicListController owner;

    public CapacityHolder(DynamicListController dynamicListController) {
        this.owner = dynamicListController;
    }

    public final int getCapacity() {
        return this.owner.host.getCapacity();
    }

    public final int getMaxCapacity() {
        return owner.host.getMaxCapacity();
    }
}
