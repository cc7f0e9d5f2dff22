/*
 * Deletes aged files for the current IM user: run does nothing while the client reports uid 0, and
 * otherwise prunes four file-path directories and one cache directory against the same cutoffTime.
 */
package com.sankuai.xm.im;

import com.sankuai.xm.base.util.FileUtils;

import java.io.File;

public final class CacheCleanupTask implements Runnable {
    public final IMClient client;
    public final long cutoffTime;

    public CacheCleanupTask(IMClient client, long cutoffTime) {
        this.client = client;
        this.cutoffTime = cutoffTime;
    }

    @Override
    public final void run() {
        // With uid 0 none of the five directories below is touched.
        if (client.getUid() == 0L) {
            return;
        }
        FileUtils.deleteOlderThan(cutoffTime, new File(client.getFilePath(2)));
        FileUtils.deleteOlderThan(cutoffTime, new File(client.getFilePath(3)));
        FileUtils.deleteOlderThan(cutoffTime, new File(client.getFilePath(4)));
        FileUtils.deleteOlderThan(cutoffTime, new File(client.getFilePath(8)));
        FileUtils.deleteOlderThan(cutoffTime, new File(client.getCachePath(4)));
    }
}
