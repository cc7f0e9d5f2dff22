/*
 * Downloads Gundam bundles over HTTP on a dedicated thread pool, unpacks each one into the bundle
 * cache and reports the outcome through the ResultHandler. download() checks a bundle, may arm a
 * 15-second main-thread timeout, and starts a BundleDownloadTask built by createDownloadTask().
 * Foreground requests are moved to the head of the executor's queue. The task's callback runs
 * processDownloadedBundle(), which writes the response to a temp file, unzips it and moves it into
 * place through the BundleIoQueue. When the fixGundamUnzipInUse config flag is on,
 * bundle.isCancelled is set before a task starts and cleared by the callbacks, so a repeat request
 * for that bundle returns early while one is still in flight.
 */
package com.sankuai.waimai.mach.manager_new.gundam.download;

import android.content.Context;
import android.os.Message;

import com.sankuai.waimai.mach.log.MachLog;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.daltavo.map.util.ErrorLogUtils;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.waimai.mach.MachConfig;
import com.sankuai.waimai.mach.manager.download.exception.DownloadException;
import com.sankuai.waimai.mach.manager.download.service.FileDownloadService;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.manager_new.common.FileUtils2;
import com.sankuai.waimai.mach.manager_new.download.BundleDownloadTask;
import com.sankuai.waimai.mach.manager_new.download.DownloadRejectedHandler;
import com.sankuai.waimai.mach.manager_new.download.NamedThreadFactory;
import com.sankuai.waimai.mach.manager_new.gundam.GundamBundle;
import com.sankuai.waimai.mach.manager_new.gundam.GundamThreadConfig;
import com.sankuai.waimai.mach.manager_new.gundam.GundamUtils;
import com.sankuai.waimai.mach.manager_new.gundam.MPGundamBundleInfoExt.GundamBundleState.DOWNLOAD_STATE;
import com.sankuai.waimai.mach.manager_new.gundam.MPGundamBundleInfoExt.GundamBundleState.USING_STATE;
import com.sankuai.waimai.mach.manager_new.gundam.ResultHandler;
import com.sankuai.waimai.mach.manager_new.gundam.store.BundleCache;
import com.sankuai.waimai.mach.manager_new.ioq.BundleIoQueue;
import com.sankuai.waimai.mach.utils.NetUtils;
import com.sankuai.waimai.daltavo.horn.HornConfigHolder;
import com.sankuai.waimai.daltavo.util.DensityUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class GundamDownloader {

    public final Context context;
    public final ResultHandler downloadCallback;
    public final ThreadPoolExecutor downloadExecutor;
    public final FileDownloadService fileDownloadService;
    public final BundleIoQueue bundleDownloadFactory;
    public final ThreadPoolExecutor callbackExecutor;
    /**
     * Work queue of downloadExecutor, kept as a field so download() and the timeout runnable can
     * inspect, remove and reorder the queued BundleDownloadTask entries.
     */
    public final LinkedBlockingDeque pendingQueue = new LinkedBlockingDeque<>();
    /**
     * Staging deque, used only while a foreground task is pushed to the front of pendingQueue.
     */
    public final ConcurrentLinkedDeque<BundleDownloadTask> deferredTasks = new ConcurrentLinkedDeque<>();

    public GundamDownloader(Context context, BundleIoQueue bundleDownloadFactory, ResultHandler downloadCallback) {
        this.context = context;

        int corePoolSize = GundamThreadConfig.corePoolSize;
        int maxPoolSize = GundamThreadConfig.maxPoolSize;
        // The download pool is backed by pendingQueue. Idle threads above the core size exit after
        // 10 seconds, and rejected tasks go to DownloadRejectedHandler.
        downloadExecutor = JarvisExecutors.newThreadPoolExecutor("gundamBundleDownload", corePoolSize, maxPoolSize, 10, TimeUnit.SECONDS, this.pendingQueue, new NamedThreadFactory("gundamBundleDownload"));
        this.downloadExecutor.setRejectedExecutionHandler(new DownloadRejectedHandler("gundamBundleDownload"));

        // 创建下载回调的线程池
        LinkedBlockingDeque<Runnable> callbackPool = new LinkedBlockingDeque<>();
        // The callback pool uses the same core and max sizes but its own unbounded queue, so the
        // reordering in download() never touches queued callbacks.
        callbackExecutor = JarvisExecutors.newThreadPoolExecutor("gundamBundleCallback", corePoolSize, maxPoolSize, 10, TimeUnit.SECONDS, callbackPool, new NamedThreadFactory("gundamBundleCallback"));
        this.callbackExecutor.setRejectedExecutionHandler(new DownloadRejectedHandler("gundamBundleCallback"));

        // Starts one core thread in each pool up front, so the first task does not wait for a
        // thread to be created.
        downloadExecutor.prestartCoreThread();
        callbackExecutor.prestartCoreThread();

        // Service instance shared by every task this downloader builds.
        fileDownloadService = GundamUtils.createTestClient().create(FileDownloadService.class);
        this.bundleDownloadFactory = bundleDownloadFactory;
        this.downloadCallback = downloadCallback;
    }

    /**
     * Builds a task that downloads on downloadExecutor, delivers its callbacks on callbackExecutor
     * and marks the bundle DOWNLOADING when it starts. fixUnzipInUse is captured so that each
     * completion path clears bundle.isCancelled only if the flag was on when the request was made.
     */
    public final BundleDownloadTask createDownloadTask(GundamBundle bundle, boolean fixUnzipInUse) {
        BundleInfo bundleInfo = bundle.bundleInfo;
        BundleDownloadTask.Builder builder = new BundleDownloadTask.Builder(this.fileDownloadService, bundleInfo);
        builder.setDownloadExecutor(this.downloadExecutor);
        builder.setCallbackExecutor(this.callbackExecutor);
        builder.setListener(new DownloadingStateListener(bundle));

        builder.setCallback(new BundleDownloadTask.Callback() {

            @Override
            public void onResponse(Response<ResponseBody> response) {
                // Cancels the pending 15-second timeout runnable, which was posted with itself as
                // the message token.
                if(bundle.downloadListener!=null){
                    DensityUtils2.getMainHandler().removeCallbacksAndMessages(bundle.downloadListener);
                }
                // Retrofit's isSuccessful is true for status codes 200–299; those responses are
                // unpacked and moved on this callback thread.
                if (response.isSuccessful()) {
                    GundamDownloader.this.processDownloadedBundle(response, bundle, fixUnzipInUse);
                } else {
                    if (fixUnzipInUse) {
                        bundle.isCancelled = false;
                    }
                    bundle.downloadException = new DownloadException();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                if (fixUnzipInUse) {
                    bundle.isCancelled = false;
                }
                if(bundle.downloadListener!=null){
                    DensityUtils2.getMainHandler().removeCallbacksAndMessages(bundle.downloadListener);
                }
                // An exception recorded earlier is kept, so its more specific code is reported
                // instead of errorCode.
                if(bundle.downloadException==null){
                    bundle.downloadException = new DownloadException(errorCode);
                }
                downloadCallback.onDownloadFailed(bundle);
            }
        });

        return builder.build();
    }

    /**
     * Checks and starts a download for the bundle. Invalid bundle info, no network or a bad URL
     * each throw a DownloadException, which is also stored on bundle.downloadException. When
     * isForeground is true, the task is also moved ahead of queued work.
     */
    public final void download(final GundamBundle bundle, boolean isForeground) {
        boolean fixUnzipInUse = HornConfigHolder.getInstance().getConfig().fixGundamUnzipInUse;
        // With the flag on, isCancelled being true means a download for this bundle is still
        // running. A foreground repeat only marks the bundle TO_BE_USING instead of starting a
        // second download.
        if (fixUnzipInUse) {
            if (bundle.isCancelled) {
                if (isForeground) {
                    bundle.usingState = MPGundamBundleInfoExt.GundamBundleState.USING_STATE.TO_BE_USING;
                }
                return;
            }
        }

        if (!CommonUtils.isValidBundleInfo(bundle.bundleInfo)) {
            throw bundle.downloadException = new DownloadException(18020);
        }

        if(!NetUtils.isNetworkAvailable(context)){
            throw bundle.downloadException = new DownloadException(18021);
        }

        if (!NetUtils.isValidUrl(bundle.bundleInfo.getUrl())) {
            throw bundle.downloadException = new DownloadException(18015);
        }

        // Set only after every check has passed, so a rejected request leaves the bundle free to
        // be retried.
        if (fixUnzipInUse) {
            bundle.isCancelled = true;
        }
        if (pendingQueue.size() >= 128) {
            pendingQueue.size();
        }
        // A bundle awaiting use gets a timeout. After 15000 ms on the main thread, the first
        // queued task with this bundle id is removed and failure is reported, unless a download
        // callback has removed the message first.
        if (MPGundamBundleInfoExt.GundamBundleState.USING_STATE.TO_BE_USING == bundle.usingState) {
            // 超时后从等待队列移除该任务并回调失败
            bundle.downloadListener = new Runnable() {
                @Override
                public void run() {
                    // The loop stops right after removing the first task whose bundle id matches.
                    Iterator iterator = GundamDownloader.this.pendingQueue.iterator();
                    while (iterator.hasNext()) {
                        BundleDownloadTask next = (BundleDownloadTask) iterator.next();
                        boolean z = true;
                        if (next.getBundleId().equals(bundle.bundleId)) {
                            iterator.remove();
                            z = false;
                        }
                        if (!z) {
                            break;
                        }
                    }

                    GundamDownloader.this.downloadCallback.onDownloadFailed(bundle);
                }
            };
            // The runnable is also set as msg.obj so that
            // removeCallbacksAndMessages(bundle.downloadListener) in the callbacks can find and
            // drop this message.
            Message msg = Message.obtain(DensityUtils2.getMainHandler(), bundle.downloadListener);
            msg.obj = bundle.downloadListener;
            DensityUtils2.getMainHandler().sendMessageDelayed(msg, 15000);
        }

        // Background downloads keep their FIFO order in the executor queue.
        if (!isForeground) {
            BundleDownloadTask task = createDownloadTask(bundle, fixUnzipInUse);
            task.start();
            return;
        }

        final String bundleId = bundle.bundleId;
        BundleDownloadTask task = createDownloadTask(bundle, fixUnzipInUse);
        task.start();
        // With more than one queued entry, the new task is moved to the head so the next free
        // thread takes it. Example: a queue of [A, B, C] with a foreground C becomes [C, A, B].
        if (this.pendingQueue.size() > 1) {
            // 如果新来的任务和队列的首个任务相等，则直接返回
            if (task.getBundleId().equals(((BundleDownloadTask)this.pendingQueue.getFirst()).getBundleId())) {
                return;
            }

            // Removes the first queued entry carrying this bundle id, so it does not run a second
            // time once the task is re-added at the head.
            Iterator iterator = this.pendingQueue.iterator();
            while (iterator.hasNext()) {
                if (((BundleDownloadTask)iterator.next()).getBundleId().equals(bundleId)) {
                    iterator.remove();
                    break;
                }
            }
            // The task is staged in deferredTasks and then drained to the front of pendingQueue.
            // With one staged element, the loop runs once.
            this.deferredTasks.addFirst(task);

            do {
                this.pendingQueue.addFirst(this.deferredTasks.pollFirst());
            } while (this.deferredTasks.size() > 0);
        }
    }

    /**
     * Runs on a callback thread. In order, it writes the body to a temp file, unzips it into the
     * unzip dir under bundleId, then places it at bundlesDir/name/bundleId. A thrown exception
     * ends in onDownloadFailed, with errorDesc set to its message. The temp file, once created, is
     * deleted in finally.
     */
    private void processDownloadedBundle(Response<ResponseBody> response, GundamBundle bundle,boolean fixUnzipInUse) {
        File tempFile = null;
        try {
            tempFile = File.createTempFile("daltavo-gundam-", ".bundle", FileUtils2.getTempDir(context));

            if (!FileUtils2.writeResponseToFile(response, tempFile)) {
                throw bundle.downloadException = new DownloadException(18011);
            }

            String bundleExtractDir = FileUtils2.getUnzipDir(SecurityHelper.getContext())
                    + File.separator + bundle.bundleId;

            if (!FileUtils2.unzipBundle(tempFile, bundleExtractDir, bundle.bundleId)) {
                throw bundle.downloadException = new DownloadException(18004);
            }

            String bundleTargetDir = BundleCache.getInstance().getBundlesDir()
                    + File.separator + bundle.bundleInfo.getName() + File.separator + bundle.bundleId;

            File targetDir = new File(bundleTargetDir);
            // An existing directory at the target means this bundle id is already installed, so
            // the move is skipped and success is reported with the existing path.
            boolean requiresMove = !targetDir.exists();
            if (!requiresMove && !targetDir.isDirectory()) {
                requiresMove = true;
            }

            if (requiresMove) {
                // The move runs on the BundleIoQueue, and this thread blocks on its FutureTask.
                FutureTask moveTask = bundleDownloadFactory.moveBundle(bundle.bundleInfo, bundleExtractDir, bundleTargetDir).submit();
                try {
                    long timeout = MachConfig.getMoveTimeout();
                    // A configured timeout that is not positive falls back to 5000 ms.
                    if (timeout <= 0) {
                        timeout = 5000;
                    }
                    if ((Boolean) moveTask.get(timeout, TimeUnit.MILLISECONDS)) {
                        if (fixUnzipInUse) {
                            bundle.isCancelled = false;
                        }
                        bundle.bundlePath = bundleTargetDir;
                        downloadCallback.onDownloadSucceeded(bundle);
                    }
                } catch (TimeoutException e) {
                    // A timeout becomes error 18010. Any other exception becomes 18013, unless one
                    // was already recorded; this includes one thrown by onDownloadSucceeded inside
                    // the try. Both are rethrown to the outer catch below.
                    throw bundle.downloadException = new DownloadException(18010);
                } catch (Exception e) {
                    if (bundle.downloadException == null) {
                        bundle.downloadException = new DownloadException(18013);
                    }
                    throw bundle.downloadException;
                }
            } else {
                if (fixUnzipInUse) {
                    bundle.isCancelled = false;
                }
                bundle.bundlePath = bundleTargetDir;
                downloadCallback.onDownloadSucceeded(bundle);
            }

        } catch (Exception e) {
            if (fixUnzipInUse) {
                bundle.isCancelled = false;
            }
            bundle.errorDesc = e.getMessage();
            downloadCallback.onDownloadFailed(bundle);
        } finally {
            // Cleared again here so that every exit, success included, frees the bundle for a new
            // request.
            if (fixUnzipInUse) {
                bundle.isCancelled = false;
            }
            if (tempFile != null) {
                FileUtils2.deleteFile(tempFile);
            }
        }
    }


    /**
     * Starts background downloads for bundles in the TO_BE_DOWNLOADED state; null entries and
     * other states are skipped. A check that fails for one bundle is logged and reported through
     * onDownloadFailed without stopping the loop.
     */
    public final void downloadAll(ArrayList<GundamBundle> bundles) {
        for (GundamBundle bundle : bundles) {
            if (bundle != null && bundle.downloadState == MPGundamBundleInfoExt.GundamBundleState.DOWNLOAD_STATE.TO_BE_DOWNLOADED) {
                try {
                    download(bundle, false);
                } catch (Exception e) {
                    // Prefers the recorded DownloadException's description, and otherwise logs the
                    // raw exception.
                    if (bundle.downloadException != null) {
                        MachLog.error("MPGumdanDownload Error :|" + bundle.downloadException.getErrorDesc());
                    } else {
                        ErrorLogUtils.logException(e, new StringBuilder("MPGumdanDownload Error :|"));
                    }
                    downloadCallback.onDownloadFailed(bundle);
                }
            }
        }
    }
}
