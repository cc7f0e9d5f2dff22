package com.sankuai.sailor.flash.dynamic;

/**
 * Gives the list engine the template id of a card key: where the page finds that tag.
 */
public final class HeapAllocator {
    public final DynamicListController owner;

    public HeapAllocator(DynamicListController owner) {
        this.owner = owner;
    }

    public int lookupId(String str) {
        return this.owner.host.indexOfTag(str);
    }
}
