package com.sankuai.statictunnel.upload;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the upload pool's threads "st_upload_1", "st_upload_2" and on; UploadManager sets the
 * counter before the pool starts.
 */
public final class UploadThreadFactory implements ThreadFactory {

    public AtomicInteger counter;

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "st_upload_" + counter.incrementAndGet());
    }
}
