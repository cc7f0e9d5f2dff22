/*
 * Resolves image locations for the layout engine: asset paths under a flash asset folder, file
 * paths under a flash folder in app file storage, and network URLs through a CDN resize call. The
 * constructor queues an IO task that makes sure that file folder exists as a directory.
 */
package com.sankuai.sailor.flash.dynamic;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.dynamiclayout.api.AbsPathImageLoader;
import com.meituan.metrics.util.thread.Task;
import com.meituan.android.common.metricx.task.ThreadManager;
import com.sankuai.meituan.mtimageloader.utils.CdnResizeUtil;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseline.BaselineState;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class FlashPathImageLoader extends AbsPathImageLoader {

    public final List<String> imageSuffixes;

    public FlashPathImageLoader(Context context) {
        super(context);
        this.imageSuffixes = Arrays.asList(".jpg", ".png", ".jpeg", ".JPG", ".PNG", ".JPEG");

        // The display metrics result is discarded.
        context.getResources().getDisplayMetrics();
        ThreadManager.getInstance().postIO(new Task() {
            @Override
            public final void schedule() {
                try {
                    FlashPathImageLoader.this.getClass();
                    File file = new File(SecurityHelper.getContext().getFilesDir(), "flash");
                    // A plain file sitting at the folder path is deleted so mkdirs can create the
                    // directory. When nothing exists there, delete just fails and mkdirs follows.
                    if (!file.isDirectory()) {
                        file.delete();
                    }
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                } catch (Exception e) {
                    BaselineState.getBuild();
                    TunnelLogger.logFormattedThrowable("FlashPathImageLoader", "ensureDirExist error", e);
                }
            }
        });
    }

    @Override
    public final String resolveAssetPath(@NonNull String str) {
        return android.support.v4.media.c.a(new StringBuilder("flash"), File.separator, str);
    }

    @Override
    public final String resolveFilePath(@NonNull String str) {
        // This is the folder the constructor creates, and it may not exist yet if the IO task has
        // not run.
        File file = new File(SecurityHelper.getContext().getFilesDir(), "flash");
        return android.support.v4.media.c.a(new StringBuilder().append(file.getPath()), File.separator, str);
    }

    @Override
    public final String resolveUrl(@NonNull String str) {
        // Empty URLs and URLs that already carry @style= are returned unchanged; every other URL
        // goes through resizeUrl.
        if (!TextUtils.isEmpty(str) && !str.contains("@style=")) {
            String target = str;
            boolean hasImageSuffix = false;
            // The suffix handling below runs only when the webp switch is on and the URL contains
            // the CDN host fragment.
            if (HornConfigManager.getInstance().isAndroidWebpEnabled() && !TextUtils.isEmpty(str) && str.contains("cdn.example/")) {
                boolean isGif = str.toLowerCase().contains(".gif");
                boolean isWebp = str.toLowerCase().contains("") || str.contains("@format=webp");
                if (!isGif && !isWebp) {
                    // The suffix match is case sensitive, so only the listed lower-case and
                    // upper-case spellings count; .Jpg matches none of them.
                    Iterator<String> suffixIterator = this.imageSuffixes.iterator();
                    while (suffixIterator.hasNext()) {
                        if (str.endsWith(suffixIterator.next())) {
                            hasImageSuffix = true;
                            break;
                        }
                    }
                    if (!hasImageSuffix) {
                        Iterator<String> replaceIterator = this.imageSuffixes.iterator();
                        while (replaceIterator.hasNext()) {
                            String next = replaceIterator.next();
                            if (str.contains(next)) {
                                target = str.replace(next, next + "");
                                break;
                            }
                        }
                    }
                }
            }
            // hasImageSuffix becomes true only when the URL ends with a listed suffix, and it is
            // passed as resizeUrl's last argument.
            str = CdnResizeUtil.resizeUrl(target, 0, 0, 0, 80, null, hasImageSuffix);
        }
        return str;
    }
}
