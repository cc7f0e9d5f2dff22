package com.meituan.android.cipstorage;

import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.List;

/**
 * The goal path's forced clean of the AI data business ("aidata"): runs the business's own
 * cleaner, registered through the service loader under the business's name.
 */
public final class AidataCleanTask implements Runnable {
    @Override
    public void run() {
        List<CIPSBusinessCleaner> cleaners = ServiceLoader2.load(CIPSBusinessCleaner.class, "aidata");
        if (cleaners == null) {
            return;
        }
        for (CIPSBusinessCleaner cleaner : cleaners) {
            cleaner.clean();
        }
    }
}
