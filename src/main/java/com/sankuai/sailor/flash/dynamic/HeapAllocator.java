/*
 * Wraps one object and reads it two ways: as a pool that supplies chunks for sized blocks, and as
 * a list controller whose host maps tags to indices.
 */
package com.sankuai.sailor.flash.dynamic;

import com.sankuai.xm.login.net.mempool.heap.HeapBlock;
import com.sankuai.xm.login.net.mempool.heap.HeapPool;

public final class HeapAllocator {
    public final Object heap;

    public HeapAllocator(Object obj) {
        this.heap = obj;
    }

    public HeapBlock allocateBlock(int size) {
        HeapPool host = (HeapPool) this.heap;

        if (size > host.getMaxSize()) {
            return null;
        }

        // Round up to whole chunks; at least one chunk is always attached
        int slotSize = host.getChunkSize();
        // Ceiling division: size 10 with chunk size 4 gives 2 plus 1, so 3 chunks. The chunk size
        // must be nonzero, or this line throws.
        int neededSlots = (size / slotSize) + (size % slotSize > 0 ? 1 : 0);

        HeapBlock block = new HeapBlock(size);
        int filled = 0;
        do {
            block.addChunk(host.obtainChunk());
        } while (++filled < neededSlots);
        block.setLimit(size);
        return block;
    }

    public int lookupId(String str) {
        return ((DynamicListController) this.heap).host.indexOfTag(str);
    }
}
