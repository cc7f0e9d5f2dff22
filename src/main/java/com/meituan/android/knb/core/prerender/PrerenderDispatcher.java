package com.meituan.android.knb.core.prerender;

import com.meituan.android.knb.common.ThreadUtils;
import com.meituan.android.knb.prerender.PrerenderErrorHandler;
import com.meituan.android.knb.protocol.KnbError;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.tencent.cloud.tuikit.engine.extension.TUILiveLayoutManager;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveLayoutManagerImpl;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlinx.coroutines.selects.SelectInstance;

/**
 * The runnable is chosen by type: 0 is the keep-alive check for a PrerenderKeepAlive, 1 warms
 * bundles, and 2 and default forward to the targets. arg1 and arg2 must have the types the chosen
 * case casts them to, or run throws ClassCastException.
 */
public final class PrerenderDispatcher implements Runnable {
    public final int type;
    public final Object arg1;
    public final Object arg2;

    public PrerenderDispatcher(Object obj, Object obj2, int i) {
        this.type = i;
        this.arg1 = obj;
        this.arg2 = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
            keepAliveCheck:
            {
                synchronized (((PrerenderKeepAlive) this.arg1)) {
                    // A probe is unanswered while responseSeq differs from requestSeq. For
                    // example, both start at 1; one tick raises requestSeq to 2 and loads "2", the
                    // callback sets responseSeq to 2, and the next tick finds them equal again.
                    if (((PrerenderKeepAlive) this.arg1).responseSeq != ((PrerenderKeepAlive) this.arg1).requestSeq) {
                        ((PrerenderKeepAlive) this.arg1).host.getRaptor().reportError("prerenderError", KnbError.PRERENDER_KEEP_ALIVE_ERROR);
                        ((PrerenderErrorHandler) this.arg2).onPrerenderFailed();
                        // This break skips only the new probe. The repost below still runs, so
                        // checks continue every 5000 ms after a failure until stop is called.
                        break keepAliveCheck;
                    }
                    ((PrerenderKeepAlive) this.arg1).requestSeq++;
                }
                ((PrerenderKeepAlive) this.arg1).host.loadUrl("" + (((PrerenderKeepAlive) this.arg1).responseSeq + 1), new KeepAliveCallback((PrerenderKeepAlive) this.arg1, (PrerenderErrorHandler) this.arg2));
            }
            // Reposts timeoutTask, normally this same runnable, to repeat the check every 5000 ms.
            ThreadUtils.postOnMainThreadDelayed(5000L, ((PrerenderKeepAlive) this.arg1).timeoutTask);
            return;
            case 1:
            com.sankuai.waimai.daltavo.warmup.BundleWarmup warmup = (com.sankuai.waimai.daltavo.warmup.BundleWarmup) this.arg1;
            com.sankuai.waimai.mach.manager_new.download.BundleDownloader downloader = com.sankuai.waimai.mach.manager_new.BundleManager.getInstance().getDownloader();
            com.sankuai.waimai.mach.manager_new.ioq.BundleIoQueue ioQueue = com.sankuai.waimai.mach.manager_new.BundleManager.getInstance().getIoQueue();
            // Without both a downloader and an IO queue, nothing is warmed and no status is
            // reported.
            if (downloader != null && ioQueue != null) {
                com.sankuai.waimai.daltavo.warmup.WarmupRequest request = (com.sankuai.waimai.daltavo.warmup.WarmupRequest) this.arg2;
                BundleInfo bundleInfo = com.sankuai.waimai.daltavo.util.DensityUtils2.getBundleInfo(request.bundleName);
                if (bundleInfo == null) {
                    com.sankuai.waimai.daltavo.warmup.BundleWarmup.reportStatus(request.bundleName, "***", "10000");
                } else {
                    // An invalid main bundle is only reported; its sub-bundles below are still
                    // processed.
                    if (com.sankuai.waimai.daltavo.util.DensityUtils2.isBundleValid(bundleInfo)) {
                        String bundleKey = com.sankuai.waimai.mach.manager_new.common.CommonUtils.getBundleKey(bundleInfo);
                        if (downloader.findBundle(bundleKey) == null) {
                            ioQueue.warmupBundle(bundleInfo, bundleKey, new com.meituan.passport.oversea.OAuthCallback(warmup));
                        } else {
                            com.sankuai.waimai.daltavo.warmup.BundleWarmup.reportStatus(request.bundleName, bundleInfo.getBundleVersion(), "10002");
                        }
                    } else {
                        com.sankuai.waimai.daltavo.warmup.BundleWarmup.reportStatus(request.bundleName, bundleInfo.getBundleVersion(), "10001");
                    }
                    if (request.subBundles != null) {
                        ArrayList arrayList = new ArrayList(request.subBundles);
                        request.subBundles.clear();
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            String str = (String) it.next();
                            BundleInfo bundleInfo2 = com.sankuai.waimai.daltavo.util.DensityUtils2.getBundleInfo(str);
                            if (bundleInfo2 == null) {
                                com.sankuai.waimai.daltavo.warmup.BundleWarmup.reportStatus(str, "***", "10000");
                            } else if (com.sankuai.waimai.daltavo.util.DensityUtils2.isBundleValid(bundleInfo2)) {
                                String str2 = bundleInfo.getName() + "@" + bundleInfo.getBundleVersion() + "@" + str;
                                if (downloader.findBundle(str2) == null) {
                                    ioQueue.warmupBundle(bundleInfo2, str2, new com.meituan.msi.protocol.msi.MsiSupportCallback(warmup));
                                } else {
                                    com.sankuai.waimai.daltavo.warmup.BundleWarmup.reportStatus(str, bundleInfo2.getBundleVersion(), "10002");
                                }
                            } else {
                                com.sankuai.waimai.daltavo.warmup.BundleWarmup.reportStatus(str, bundleInfo2.getBundleVersion(), "10001");
                            }
                        }
                    }
                }
            }
            return;
            case 2:
            // Case 2 and default only forward arg1 and arg2 to the target calls.
            TUILiveLayoutManagerImpl.d((TUILiveLayoutManagerImpl) this.arg1, (TUILiveLayoutManager.Observer) this.arg2);
            return;
            default:
            ((SelectInstance) this.arg1).trySelect(this.arg2, Unit.INSTANCE);
            return;
        }
    }
}
