/*
 * Empties PikeGlobal.initTaskCacheList and runs each queued Runnable in list order.
 */
package com.dianping.sdk.pike;

import java.util.ArrayList;
import java.util.Iterator;

public final class PendingInitTaskRunner implements Runnable {
    public PendingInitTaskRunner() {
    }

    @Override
    public final void run() {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = PikeGlobal.initTaskCacheList;
        // Tasks are copied out and the list is cleared under its lock, then the tasks run outside
        // the lock, so running them never holds it.
        synchronized (arrayList2) {
            PikeUtils.logWarning("PikeGlobal", "checkInit: check initTaskCacheList size: " + arrayList2.size());
            if (arrayList2.size() > 0) {
                arrayList.addAll(arrayList2);
                arrayList2.clear();
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((Runnable) it.next()).run();
        }
    }
}
