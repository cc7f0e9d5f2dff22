/*
 * Deletes each non-empty path in its list whose file exists, and is run as a task.
 * PhotoPickCallback hands it the compressed image copies after a batch has been sent.
 */
package com.sankuai.sailor.oversea.im.plugin;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.recce.utils.CommonUtils;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class CompressedImageDeleter implements Runnable {
    public final ArrayList paths;

    public CompressedImageDeleter(ArrayList arrayList) {
        this.paths = arrayList;
    }

    @Override
    public final void run() {
        try {
            // The try wraps the whole loop, so one exception skips every path after it. The
            // exception is logged, and the task ends quietly.
            Iterator it = this.paths.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                if (!CommonUtils.isEmptyString(str)) {
                    File file = new File(str);
                    if (file.exists()) {
                        // The boolean result of delete is ignored, so a file that cannot be
                        // removed is just left in place.
                        file.delete();
                    }
                }
            }
        } catch (Exception e2) {
            String str2 = ChannelIdRegistry.TAG;
            TunnelLogger.logFormattedThrowable("SailorImSdk", "deleteCompressedImage ", e2);
        }
    }
}
