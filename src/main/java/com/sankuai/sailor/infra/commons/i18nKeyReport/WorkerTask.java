/*
 * Runs one of two jobs chosen by mode. With mode 0, the target is an I18nKeyQueueManager whose
 * queue is drained into a copy and passed to reportData. Any other mode treats the target as a
 * list of file paths and deletes each file that exists.
 */
package com.sankuai.sailor.infra.commons.i18nKeyReport;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.recce.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class WorkerTask implements Runnable {
    public final int mode;
    public final Object target;

    public WorkerTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The copy and the clear happen under the queue's lock, so no merge by enqueue can
                // fall between them. reportData also runs while the lock is held, but it only
                // starts asynchronous reports.
                synchronized (((I18nKeyQueueManager) this.target).queue) {
                    if (((I18nKeyQueueManager) this.target).queue.size() == 0) {
                        TunnelLogger.logTagged("I18nKeyReporter", "i18nKeyQueue.size() = 0");
                        return;
                    }
                    // The copy is what gets reported; clearing the queue lets new namespaces in
                    // again, up to the five-entry cap.
                    ArrayList copy = new ArrayList(((I18nKeyQueueManager) this.target).queue);
                    ((I18nKeyQueueManager) this.target).queue.clear();
                    I18nKeyQueueManager.reportData((I18nKeyQueueManager) this.target, copy);
                }
                return;
            default:
                try {
                    Iterator it = ((ArrayList<String>) this.target).iterator();
                    while (it.hasNext()) {
                        String path = (String) it.next();
                        // Empty paths and missing files are skipped, and the result of delete is
                        // not checked. Any exception is logged and stops the remaining deletions.
                        if (!CommonUtils.isEmptyString(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                    return;
                } catch (Exception e) {
                    TunnelLogger.logMessageWithThrowable("SailorImSdk", "deleteCompressedImage ", e);
                    return;
                }
        }
    }
}
