/*
 * Limits concurrent image preloads to maxInFlight, 4 by default, through a lazily created
 * singleton. preLoadImage starts a request at once while the in-flight count is below the limit.
 * Otherwise it parks the request in pendingTasks under a task id and queues that id in
 * pendingUrls. Each finished request calls drainQueue through PreloadCallback. drainQueue
 * decrements the count and starts queued tasks in order until the limit is reached again or the
 * queue is empty. sendImageShowEvent separately attaches business and lifecycle metrics to a
 * request as JSON.
 */
package com.meituan.android.dynamiclayout.controller.image;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.sankuai.litho.ImageDownloadCallback;
import com.squareup.picasso.b0;
import com.squareup.picasso.r;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class ImagePreloadManager {
    /**
     * Uses double-checked locking, and volatile makes the constructed instance visible to other
     * threads.
     */
    public static volatile ImagePreloadManager instance;

    /**
     * A FIFO of task ids that may hold stale entries, such as a repeated generated id. drainQueue
     * skips any id that has no map entry.
     */
    public final ConcurrentLinkedQueue<String> pendingUrls = new ConcurrentLinkedQueue<>();

    public final ConcurrentHashMap<String, PendingPreload> pendingTasks = new ConcurrentHashMap<>();

    // 默认 4 并发
    public volatile int maxInFlight = 4;

    /**
     * Counts requests that were started but have not finished. startTask increments it and
     * drainQueue decrements it.
     */
    public final AtomicInteger inFlight = new AtomicInteger(0);
    public static ImagePreloadManager getInstance() {
        if (instance == null) {
            synchronized (ImagePreloadManager.class) {
                if (instance == null) {
                    instance = new ImagePreloadManager();
                }
            }
        }
        return instance;
    }

    public static void sendImageShowEvent(b0 requestCreator, HashMap eventData) {
        JSONObject jsonObject = new JSONObject();
        String biz = "";
        try {
            // A non-String value makes a cast throw. The throwable is logged, and the fields put
            // so far are still sent, with biz possibly left empty; a null eventData takes the same
            // path.
            biz = (String) eventData.get("sceneID");
            String versionName = (String) eventData.get("pureBusiness");
            String bundleName = (String) eventData.get("templateName");
            jsonObject.put("bundleVersion", versionName);
            jsonObject.put("bundleName", bundleName);
            jsonObject.put("firstBatchLastImageTime", 1);
            String[] extrasKey = new String[]{"mtfImgCreate", "mtfPreloadRequestTs", "mtfPreloadCompleteTs",
                    "mtfPreloadOK", "mtfFallbackRequestTs", "mtfFallbackCompleteTs", "mtfFallbackOK",
                    "mtfHitType", "mtfImgSource",
                    "mtfShowRequestTs", "mtfRenderCompleteTs", "mtfDownloadSuccess", "isRelease"};
            Object extra_obj;
            for (String key : extrasKey){
                // Copies only keys present with non-null values. These names match the keys that
                // ImageLifecycleTracker.toMap writes.
                if ((extra_obj = eventData.get(key)) != null){
                    jsonObject.put(key, extra_obj);
                }
            }
        } catch (Throwable e) {
            Logger2.warn("Dynamic/ImagePreloadManager", "notifyImgShow jsonObject errMsg=%s", e, e.getMessage());
        }
        r imageLoadedListener = new r() { };
        requestCreator.j0(biz);
        requestCreator.t(jsonObject.toString());
        requestCreator.K(imageLoadedListener);
    }

    /**
     * Returns true only when a parked task was removed. The first matching queued id is dropped
     * too, while a null id or a task that already started returns false.
     */
    public boolean cancelPending(String taskId) {
        if (taskId == null){
            return false;
        }
        PendingPreload remove = pendingTasks.remove(taskId);
        if (remove != null){
            pendingUrls.remove(taskId);
            return true;
        }
        return false;
    }

    public void preLoadImage(String taskId, String url, b0 requestCreator, ImageDownloadCallback onEnd) {
        // Logs the limit and the switch only while nothing is in flight.
        if (inFlight.get() == 0){
            Logger2.info("Dynamic/ImagePreloadManager", "preLoadImage maxInFlight=%d enableImgPreloadControl=%b",
                    maxInFlight, DynamicLayoutConfig.getEnableImgPreloadControl());
        }
        // On this immediate path taskId is ignored and nothing is parked.
        if (inFlight.get() < maxInFlight) {
            // 当前请求数量小于最大并发数，直接执行
            startTask(url, requestCreator, onEnd);
        } else {
            // Without a task id, one is generated as url#identityHashCode(onEnd). The same url and
            // callback therefore map to the same id, so the newer request replaces the parked one
            // while the queue holds the id twice.
            if (taskId == null){
                taskId = url + "#" + System.identityHashCode(onEnd);
                pendingTasks.put(taskId, new PendingPreload(url, requestCreator, onEnd));
                pendingUrls.offer(taskId);
            } else {
                // Cancelling first removes any earlier parked entry and its queued id, so a
                // resubmitted task moves to the back of the queue.
                cancelPending(taskId);
                pendingTasks.put(taskId, new PendingPreload(url, requestCreator, onEnd));
                pendingUrls.offer(taskId);
            }
        }
    }

    public void setMaxInFlight(int maxInFlight) {
        // Clamped to at least 1, so for example 0 or -3 become 1.
        this.maxInFlight = Math.max(1, maxInFlight);
    }

    public void startTask(String url, b0 requestCreator, ImageDownloadCallback onEnd) {
        try {
            // Counted before the request is issued, so preLoadImage calls made meanwhile see the
            // slot as taken.
            inFlight.incrementAndGet();
            PreloadCallback imageLoadedListener = new PreloadCallback(this, url, onEnd);
            requestCreator.K(imageLoadedListener);
        } catch (Throwable e){
            Logger2.error("Dynamic/ImagePreloadManager", "startTask url=%s msg", e, url, e.getMessage());
        }
    }

    public static void drainQueue(ImagePreloadManager imageLoadedManager) {
        // Releases the finished request's slot first. Each task started in the loop takes a slot
        // back through startTask, so the loop stops at the limit.
        imageLoadedManager.inFlight.decrementAndGet();
        while (imageLoadedManager.inFlight.get() < imageLoadedManager.maxInFlight) {
            String taskId;
            PendingPreload pendingPreload;
            do {
                taskId = imageLoadedManager.pendingUrls.poll();
                if (taskId == null){
                    return;
                }
            } while ((pendingPreload = imageLoadedManager.pendingTasks.remove(taskId)) == null);
            imageLoadedManager.startTask(pendingPreload.url, pendingPreload.creator, pendingPreload.listener);
        }
    }

    /**
     * A parked request that holds everything startTask needs to issue it later.
     */
    public static final class PendingPreload {
        public final String url;
        public final b0 creator;
        public final ImageDownloadCallback listener;
        public PendingPreload(String url, b0 creator, ImageDownloadCallback listener) {
            this.url = url;
            this.creator = creator;
            this.listener = listener;
        }
    }

}
