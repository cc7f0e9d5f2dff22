/*
 * Maps string keys to receipts; clear empties the map while holding the public lock object.
 */
package com.sankuai.xm.im.cache;

import com.sankuai.xm.im.cache.bean.DBReceipt;

import java.util.HashMap;

public final class DBReceiptCache {

    public final Object lock = new Object();
    public final HashMap<String, DBReceipt> receipts = new HashMap<>();

    public final void clear() {
        synchronized (lock) {
            receipts.clear();
        }
    }
}
