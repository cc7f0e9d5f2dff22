/*
 * Shows a placeholder, loads a remote or package-local image through a component renderer, and
 * swaps in the post-processed result while an ImageLifecycleTracker records each stage's timing.
 * The builder gathers the options. The constructor resolves "./assets/" paths and decodes any
 * local placeholder or error image. prepare, or onLayoutReady for deferred drawables, starts the
 * request; startLoad keeps loadState under the object lock so that a repeat mount during a load
 * only arms a 4000 ms direct retry. LoadCallback receives the result, stretches, scales or tints
 * bitmaps, swaps or caches them, then marks the state loaded and cancels the retry, while
 * drawables of type s also get pause and resume hooks.
 */
package com.sankuai.litho.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView.ScaleType;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.api.DynamicMemoryStrategy;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.controller.event.EventSubscriber;
import com.meituan.android.dynamiclayout.controller.image.ImageDrawableState;
import com.meituan.android.dynamiclayout.controller.image.ImageLifecycleTracker;
import com.meituan.android.dynamiclayout.controller.image.ImagePreloadManager;
import com.meituan.android.dynamiclayout.controller.template.TemplateResourceManager;
import com.meituan.android.dynamiclayout.lifecycle.EmptyLifecycleListener;
import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.meituan.android.dynamiclayout.utils.DynamicFileUtils;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.utils.NinePatchUtils;
import com.meituan.android.dynamiclayout.utils.ThreadUtils;
import com.meituan.android.dynamiclayout.utils.log.ErrorReporter;
import com.meituan.android.dynamiclayout.vdom.service.ComponentRenderer;
import com.meituan.android.dynamiclayout.vdom.service.EventListener2;
import com.meituan.android.dynamiclayout.vdom.service.LifecycleListener;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.litho.FlexboxImageLoader;
import com.sankuai.litho.snapshot.imageloader.DynamicImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.o;
import com.squareup.picasso.s;

import java.io.FilterInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class DynamicImageDrawable extends DelegateDrawable {

    /**
     * Shared across all instances; each constructor takes the next value, starting at 1, to label
     * this drawable's trace log lines.
     */
    private static final AtomicInteger idSource = new AtomicInteger(1);

    private final int instanceId;

    /**
     * Added to the cache key as one "_" segment per element, in array order.
     */
    private final float[] scaleFactors;

    /**
     * When non-empty, loaded bitmaps are rebuilt as stretchable drawables through NinePatchUtils,
     * and the insets become part of the cache key.
     */
    @Nullable
    private final Rect stretchInsets;

    /**
     * Holds the builder's position; it is handed to every LoadCallback, passed to b on drawables
     * of type s, and compared in needsUpdate.
     */
    private final int loadPriority;

    /**
     * A value of 1 leaves bitmaps unchanged. Any other value either rescales bitmap density in
     * processDrawable or is used as both stretch scales.
     */
    private final float imageScale;

    private final String placeholderUrl;

    private final String errorUrl;

    /**
     * Not final because the constructor may replace an "./assets/" path with the path the
     * controller resolves.
     */
    private String imageUrl;

    /**
     * Together with targetHeight, added to the cache key when non-zero, and used as the request
     * size by RetryTask.
     */
    private final int targetWidth;

    private final int targetHeight;

    /**
     * Set by the builder after construction, because the constructor does not take it.
     */
    private String tag;

    /**
     * Reported by LoadCallback.getExtraInfo under the key "sceneID".
     */
    private String sceneId;

    /**
     * Requests an asynchronous load, but only isAsyncLoad decides whether one actually happens.
     */
    private boolean async = false;

    /**
     * Becomes true at the end of prepare; from then on onLayoutReady does nothing.
     */
    private boolean prepared;

    /**
     * When true, onLayoutReady may start the request before prepare has run.
     */
    private boolean deferred;

    /**
     * Weak references keep the drawable from holding its controllers alive; once a referent is
     * collected, the code paths that need it are skipped.
     */
    private final WeakReference<LifecycleListener> controllerRef;

    private final WeakReference<EventListener2> eventServiceRef;

    /**
     * Per-load timestamps and flags; resetToPlaceholder clears it so that the next load is traced
     * again.
     */
    private final ImageLifecycleTracker imageTrace = new ImageLifecycleTracker();

    /**
     * Not final because build() may wrap the loader in a DynamicImageLoader when snapshots and
     * controller caching are enabled.
     */
    @NonNull
    private ComponentRenderer vdomLoader;

    private static final String TAG = "DynamicImageLoad#GlideDelegateDrawable";

    /**
     * Bound to the main looper, so the retry always runs on the main thread, whichever thread
     * armed it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * At most one retry is pending at a time; cancelTimeout removes it before a new one is posted
     * and after every finished load.
     */
    private RetryTask timeoutTask;

    /**
     * State moves from DEFAULT to LOADING when a request is sent, then to LOADED when a callback
     * finishes, whether or not an image arrived; writes happen under the object lock.
     */
    private static final int LOAD_STATE_DEFAULT = 0;

    private static final int LOAD_STATE_LOADING = 1;

    private static final int LOAD_STATE_LOADED = 2;

    public volatile int loadState = LOAD_STATE_DEFAULT;

    /**
     * True only once a real image is in place: a cache hit, an image already present at prepare,
     * or a callback that delivered o or s.
     */
    private volatile boolean loaded = false;

    /**
     * The superclass gets a cache key built from the URL as passed in, before any "./assets/"
     * resolution below rewrites imageUrl.
     */
    private DynamicImageDrawable(
            Drawable temPlaceholder,
            Drawable temErrorDrawable,
            boolean async,
            String imageUrl,
            @NonNull FlexboxImageLoader loader,
            int position,
            ScaleType scaleType,
            @Nullable MatrixScaleType matrixScaleType,
            @Nullable Rect stretchInsets,
            @Nullable float[] scaleFactors,
            float imageScale,
            int width,
            int height,
            @ColorInt int tintColor,
            @Nullable DynamicLayoutController controller,
            @Nullable DynamicLayoutController eventController,
            @Nullable ImageDrawableState imageCallback,
            int targetWidth,
            int targetHeight,
            @Nullable TraceManager.TraceContext traceContext,
            boolean rtl,
            String placeholderUrl,
            String errorUrl) {
        super(
                temPlaceholder,
                temErrorDrawable,
                buildCacheKey(imageUrl, stretchInsets, scaleFactors, tintColor, targetWidth, targetHeight),
                scaleType,
                matrixScaleType,
                scaleFactors,
                width,
                height,
                tintColor,
                imageCallback,
                traceContext,
                rtl);
        instanceId = idSource.getAndIncrement();
        this.placeholderUrl = placeholderUrl;
        this.errorUrl = errorUrl;
        this.imageUrl = imageUrl;
        // Must be assigned before the asset block, because getController reads this reference.
        this.controllerRef = new WeakReference<>(controller);

        // Resources from an unzipped template package are resolved and decoded locally.
        if (TemplateResourceManager.getInstance().isUnzipEnabled()) {
            // Without a live controller no asset path can be resolved, so the local placeholder
            // and error loads are both skipped.
            DynamicLayoutController resourceController = getController();
            if (resourceController != null) {
                if (!TextUtils.isEmpty(this.imageUrl) && this.imageUrl.startsWith("./assets/")) {
                    this.imageUrl = resourceController.resolveResource(this.imageUrl);
                }
                // A local placeholder is decoded only when the builder supplied no placeholder
                // drawable and the URL points into the package assets.
                if (placeholder == null
                        && !TextUtils.isEmpty(placeholderUrl)
                        && placeholderUrl.startsWith("./assets/")) {
                    // Stream decoding moves to a parallel executor when called on the main thread
                    // and runs inline otherwise; in both cases the swap is posted back to the UI
                    // thread.
                    if (ThreadUtils.isMainThread()) {
                        JarvisExecutors.getParallelExecutor().execute(() -> {
                            Drawable placeholderDrawable = loadAssetDrawable(this.placeholderUrl);
                            // Stored as the placeholder before being shown, so it does not stay
                            // only as the current image.
                            setPlaceholder(placeholderDrawable, this.tintColor);
                            ThreadUtils.runOnUiThread(() -> swapDrawable(placeholderDrawable));
                        });
                    } else {
                        Drawable placeholderDrawable = loadAssetDrawable(placeholderUrl);
                        setPlaceholder(placeholderDrawable, this.tintColor);
                        ThreadUtils.runOnUiThread(() -> swapDrawable(placeholderDrawable));
                    }
                }

                // The error image follows the same thread rule, but it is only stored and the view
                // invalidated; it is not swapped in here.
                if (errorDrawable == null
                        && !TextUtils.isEmpty(errorUrl)
                        && errorUrl.startsWith("./assets/")) {
                    if (ThreadUtils.isMainThread()) {
                        JarvisExecutors.getParallelExecutor().execute(() -> {
                            setErrorDrawable(loadAssetDrawable(this.errorUrl), this.tintColor);
                            ThreadUtils.runOnUiThread(() -> invalidateSelf());
                        });
                    } else {
                        setErrorDrawable(loadAssetDrawable(errorUrl), this.tintColor);
                        ThreadUtils.runOnUiThread(() -> invalidateSelf());
                    }
                }
            }
        }

        this.vdomLoader = loader;
        this.loadPriority = position;
        this.stretchInsets = stretchInsets;
        this.scaleFactors = scaleFactors;
        this.imageScale = imageScale;
        this.eventServiceRef = new WeakReference<>(eventController);
        this.tintColor = tintColor;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.async = async;
        // Start of the trace, measured from construction.
        this.imageTrace.createTs = System.currentTimeMillis();
    }

    /**
     * Asks the renderer directly through loadDrawable, without a cache key or async flag, and
     * routes the result through a new LoadCallback for this size.
     */
    private void fetchImage(ComponentContext context, int width, int height) {
        vdomLoader.loadDrawable(context, imageUrl, width, height, new LoadCallback(context, width, height, loadPriority,tintColor));
    }

    /**
     * Synchronized so that prepare, onLayoutReady and the callback see one consistent loadState.
     * For example, on a first call the state is DEFAULT, so it reports "unloaded", stamps reqTs,
     * moves to LOADING and renders. A second call while loading only arms the retry. A call after
     * LOADED reuses the cached drawable, or reloads if the cache has dropped it.
     */
    private synchronized void startLoad(ComponentContext context, int width, int height) {
        // Computed once, so the trace status and the request flag agree for this call.
        final boolean isAsyncLoad = isAsyncLoad();
        if (loadState != LOAD_STATE_LOADING) {
            if (loadState == LOAD_STATE_LOADED) {
                // A LOADED state with no cached drawable means the cache released it, so execution
                // falls through to a new request.
                Drawable drawable = getCachedDrawable(cacheKey);
                if (drawable != null) {
                    loaded = true;
                    reportStatus("cache_hit", true);
                    swapDrawable(drawable);
                    return;
                }
                reportStatus("key_cache_released", false);
            } else {
                reportStatus("unloaded", false);
            }
            if (isAsyncLoad) {
                recordLoadEvent("mount_async");
            }
            // Set only on the first request, so later reloads keep the earliest request time.
            if (imageTrace.reqTs == 0) {
                imageTrace.reqTs = System.currentTimeMillis();
                imageTrace.log(imageTrace.requestLog(instanceId, imageUrl, getTraceInfo()));
            }
            loadState = LOAD_STATE_LOADING;
            String format = DynamicLayoutConfig.smartFormat;
            vdomLoader.renderWithContext(
                    cacheKey,
                    context,
                    imageUrl,
                    width,
                    height,
                    isAsyncLoad,
                    new LoadCallback(
                    context,
                    width,
                    height,
                    loadPriority,tintColor));
        } else {
            // A request is already running: fall back to a direct load if it doesn't finish in time.
            cancelTimeout();
            // Cancelling first keeps a single pending retry; each repeated mount pushes the
            // deadline back by another 4000 ms.
            this.timeoutTask = new RetryTask(context);
            mainHandler.postDelayed(timeoutTask, 4000);
            // When preload control is on, this load is synchronous, and ImagePreloadManager
            // reports it cancelled a pending entry for this key, a fresh synchronous request takes
            // its place. The trace then records a restart with preloadFlag cleared. The retry
            // timer armed above stays in place.
            if (DynamicLayoutConfig.getEnableImgPreloadControl()
                    && !isAsyncLoad
                    && ImagePreloadManager.getInstance().cancelPending(cacheKey)) {
                imageTrace.preloadFlag = 0;
                imageTrace.reqTs = System.currentTimeMillis();
                reportStatus("loading_restart", false);
                imageTrace.log(imageTrace.requestLog(instanceId, imageUrl, getTraceInfo()));
                loadState = LOAD_STATE_LOADING;
                vdomLoader.renderWithContext(
                        cacheKey,
                        context,
                        imageUrl,
                        width,
                        height,
                        false,
                        new LoadCallback(
                        context,
                        width,
                        height,
                        loadPriority,tintColor));
            } else {
                reportStatus("loading", false);
            }
        }
    }

    @Nullable
    private Drawable loadAssetDrawable(String src) {
        if (!TextUtils.isEmpty(src) && src.startsWith("./assets/")) {
            DynamicLayoutController activeViewProvider = getController();
            if (activeViewProvider == null) {
                return null;
            }
            Drawable drawable = null;
            FilterInputStream open = null;
            try {
                open = activeViewProvider.openResourceStream(src);
                // Android returns null from createFromStream when the data cannot be decoded, so
                // null can come back here without any exception.
                drawable = Drawable.createFromStream(open, null);
            } catch (Throwable th) {
                Logger2.e(TAG, "loadUnzipImage src=%s fail errMsg=%s", th, src, th.getMessage());
                ErrorReporter.reportError(TAG, "loadUnzipImage", th,"loadUnzipImage src=%s fail errMsg=%s", src, th.getMessage());
            } finally {
                DynamicFileUtils.closeQuietly(open);
            }
            return drawable;
        }
        return null;
    }

    /**
     * Lets a deferred drawable start loading once layout sizes are known, before prepare runs. The
     * outer check is lock-free; the state check inside the lock stops it from racing startLoad
     * into a second request. Unlike startLoad, it does no cache lookup and records the attempt
     * through recordLoadEvent as "layout_ready".
     */
    public void onLayoutReady(ComponentContext context, int width, int height) {
        if (!prepared && deferred) {
            synchronized (this) {
                if (loadState != LOAD_STATE_LOADING && loadState != LOAD_STATE_LOADED) {
                    boolean isAsyncLoad = this.isAsyncLoad();
                    this.recordLoadEvent("layout_ready");
                    loadState = LOAD_STATE_LOADING;
                    this.vdomLoader.renderWithContext(cacheKey, context, imageUrl, width, height, isAsyncLoad, new LoadCallback(context, width, height, loadPriority,tintColor));
                }
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * True only when preload control is on, the builder asked for async, and the caller is off the
     * main thread. The same drawable therefore loads synchronously when prepared on the main
     * thread.
     */
    private boolean isAsyncLoad() {
        return DynamicLayoutConfig.getEnableImgPreloadControl() && async && !ThreadUtils.isMainThread();
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns null when the reference has been collected or when the listener is not a
     * DynamicLayoutController.
     */
    public DynamicLayoutController getController() {
        LifecycleListener listener = controllerRef.get();
        return listener instanceof DynamicLayoutController ? (DynamicLayoutController) listener : null;
    }

    /**
     * For async loads, only the first status is kept as the image source; otherwise the tracker
     * resolves a hit type from the status and from whether it produced an image.
     */
    private void reportStatus(String status, boolean useful) {
        if (isAsyncLoad()) {
            imageTrace.setImgSourceIfEmpty(status);
        } else {
            imageTrace.resolveHitType(status, useful);
        }
    }

    /**
     * Takes effect once per trace cycle, guarded by preReqTs. It marks the load as a preload and
     * stores the status string in the tracker's url field.
     */
    private void recordLoadEvent(String status) {
        if (imageTrace.preReqTs != 0) {
            return;
        }
        imageTrace.preReqTs = System.currentTimeMillis();
        imageTrace.preloadFlag = 1;
        imageTrace.url = status;
        ImageLifecycleTracker.log(imageTrace.preloadRequestLog(instanceId, imageUrl, getTraceInfo()));
    }

    /**
     * After drawing, the first frame that follows a finished load records render end once per
     * trace cycle, guarded by drawReady. With preload control on, it then passes the counters to
     * onPreload, and any failure there is logged so that drawing never throws.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!imageTrace.drawReady && (loaded || loadState == LOAD_STATE_LOADED)) {
            imageTrace.renderEndTs = System.currentTimeMillis();
            if (TextUtils.isEmpty(imageTrace.hitType)) {
                // A hit type is set only when no earlier status has chosen one; it counts as ready
                // only if the load succeeded and neither placeholder nor error is shown.
                imageTrace.markDrawReady(loaded && !isShowingPlaceholderOrError());
            }
            imageTrace.drawReady = true;
            imageTrace.loadSuccess = loaded;
            imageTrace.log(imageTrace.renderEndLog(instanceId, imageUrl, getTraceInfo()));

            try {
                if (DynamicLayoutConfig.getEnableImgPreloadControl()) {
                    vdomLoader.onPreload(
                            imageUrl, imageTrace.retryCount, imageTrace.fallbackCount, imageTrace.toMap());
                }
            } catch (Throwable th) {
                Logger2.e(TAG, "notifyImgShow msg=%s", th, th.getMessage());
            }
        }
    }

    private void cancelTimeout() {
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(this.timeoutTask);
            this.timeoutTask = null;
        }
    }

    /**
     * If there is no image controller, or it still allows retries, a placeholder or error on
     * screen triggers a load, while an image already present is marked loaded and bound. If
     * retries are exhausted, the controller's drawable is shown and a failure recorded. For
     * example, a MATRIX drawable with HEIGHT_FIX mounted at 300 by 120 calls startLoad with width
     * 0 and height 120, so only the height constrains the request.
     */
    @Override
    public void prepare(@NonNull ComponentContext context, int width, int height) {
        super.prepare(context, width, height);
        imageTrace.mountTs = System.currentTimeMillis();
        if (imageController == null || imageController.canRetry()) {
            if (isShowingPlaceholderOrError()) {
                if (scaleType == ScaleType.MATRIX && matrixScaleType == MatrixScaleType.HEIGHT_FIX) {
                    startLoad(context, 0, height);
                } else {
                    startLoad(context, width, height);
                }
            } else {
                loaded = true;
                reportStatus("principal_ready", true);
                vdomLoader.bindComponent(context, imageUrl, width, height);
            }
        } else {
            swapDrawable(imageController.getDrawable());
            loaded = false;
            reportStatus("load_fail", false);
        }
        // Set last, so an onLayoutReady call during prepare still counts as pre-prepare.
        prepared = true;
    }

    @Override
    @Nullable
    public Drawable swapDrawable(@Nullable Drawable drawable) {
        if (drawable instanceof s) {
            final s resource = (s) drawable;
            final WeakReference<s> resourceRef = new WeakReference<>(resource);
            final DynamicLayoutController controller = getController();
            final int runFrame = loadPriority;
            // A null controller covers both a collected reference and a listener that is not a
            // DynamicLayoutController, so the reference is read again below.
            if (controller == null || controller.getMemoryStrategy() != DynamicMemoryStrategy.AGGRESSIVE) {
                LifecycleListener lifecycleListener = controllerRef.get();
                if (lifecycleListener != null) {
                    AnimationLifecycleListener lifecycleEvent = new AnimationLifecycleListener();
                    lifecycleEvent.drawableRef = resourceRef;
                    lifecycleEvent.position = runFrame;
                    lifecycleListener.onLifecycleEvent(lifecycleEvent);
                }
            }
            final String url = this.imageUrl;
            PauseEvent pauseEvent = new PauseEvent("ON_PAUSE_EVENT", EventScope.GLOBAL, null);
            pauseEvent.drawableRef = resourceRef;
            pauseEvent.url = url;
            ResumeEvent resumeEvent = new ResumeEvent("ON_RESUME_EVENT", EventScope.GLOBAL, null);
            resumeEvent.drawableRef = resourceRef;
            resumeEvent.url = url;
            resumeEvent.frame = runFrame;
            EventListener2 eventListener2 = eventServiceRef.get();
            if (eventListener2 != null) {
                // Exceptions from either registration are logged, so the drawable is still swapped
                // in.
                try {
                    eventListener2.handleEvent(pauseEvent);
                    eventListener2.handleEvent(resumeEvent);
                } catch (Exception e) {
                    Logger2.logException("setPrincipal", e);
                }
            }
            resource.b(runFrame);
        }
        return super.swapDrawable(drawable);
    }

    @Override
    public boolean needsUpdate(DelegateDrawable previous, DelegateDrawable current) {
        if (super.needsUpdate(previous, current)) {
            return true;
        } else if (previous instanceof DynamicImageDrawable && current instanceof DynamicImageDrawable) {
            DynamicImageDrawable preGlideDrawable = (DynamicImageDrawable) previous;
            DynamicImageDrawable curGlideDrawable = (DynamicImageDrawable) current;
            if (preGlideDrawable.imageController == null || curGlideDrawable.imageController == null) {
                return true;
            } else if (preGlideDrawable.imageController != null && preGlideDrawable.imageController.getRetryCount() <= 0) {
                if (curGlideDrawable.imageController != null && curGlideDrawable.imageController.getRetryCount() <= 0) {
                    if ((preGlideDrawable.imageController == null || !preGlideDrawable.imageController.isFinished()) && (curGlideDrawable.imageController == null || !curGlideDrawable.imageController.isFinished())) {
                        boolean diff = !Arrays.equals((byte[]) null, (byte[]) null)
                                || Float.compare(preGlideDrawable.imageScale, curGlideDrawable.imageScale) != 0
                                || preGlideDrawable.loadPriority != curGlideDrawable.loadPriority;
                        return diff;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void resetToPlaceholder() {
        super.resetToPlaceholder();
        // Clears the tracker along with the superclass reset.
        imageTrace.reset();
    }

    /**
     * Builds the position and template label for log lines, for example "pos: 2, templateName:
     * N/A, templateVersion: N/A". A null or empty name or version becomes "N/A", and a missing
     * controller or trace gives "pos: -1".
     */
    private String getTraceInfo() {
        DynamicLayoutController controller = getController();
        if (controller == null) {
            return "pos: -1";
        }

        TraceManager.TraceContext traceContext = controller.getTrace();
        if (traceContext == null) {
            return "pos: -1";
        }

        String templateName =
                traceContext.templateName == null || traceContext.templateName.isEmpty()
                        ? "N/A"
                        : traceContext.templateName;
        String templateVersion =
                traceContext.templateVersion == null || traceContext.templateVersion.isEmpty()
                        ? "N/A"
                        : traceContext.templateVersion;
        return "pos: "
                + traceContext.cardPosition
                + ", templateName: "
                + templateName
                + ", templateVersion: "
                + templateVersion;
    }

    @NonNull
    public static String buildCacheKey(String url, Rect insets, float[] scaleFactors, int tintColor, int targetWidth, int targetHeight) {
        StringBuilder stringBuilder = new StringBuilder().append(url);
        // Rect.isEmpty is true when right is not greater than left or bottom is not greater than
        // top, so such insets are left out of the key.
        if (insets != null && !insets.isEmpty()) {
            int top = insets.top;
            int left = insets.left;
            int bottom = insets.bottom;
            int right = insets.right;
            stringBuilder.append("_imageStrech_").append(top).append(",").append(left).append(",").append(bottom).append(",").append(right);
        }

        if (scaleFactors != null) {
            for (float factor : scaleFactors) {
                stringBuilder.append("_").append(factor);
            }
        }

        if (tintColor != 0) {
            stringBuilder.append("_tintColor_").append(tintColor);
        }

        if (targetWidth != 0) {
            stringBuilder.append("_width_").append(targetWidth);
        }

        if (targetHeight != 0) {
            stringBuilder.append("_height_").append(targetHeight);
        }

        return stringBuilder.toString();
    }

    /**
     * Collects options for the private constructor. tag, deferred and sceneId are not constructor
     * arguments, so build() sets them afterwards; imageScale defaults to 1.
     */
    public static class ImageDrawableBuilder {

        private int position;

        private float[] scaleFactors;

        private float imageScale = 1;

        private int width;

        private int height;

        private boolean asyncLoad;

        private String tag, sceneId;

        private boolean rtl;

        private String imageUrl;

        private String placeholderUrl;

        private String errorUrl;

        private Drawable placeholder;

        private Drawable errorDrawable;

        private ScaleType scaleType;

        @Nullable
        private MatrixScaleType matrixScaleType;

        @Nullable
        private Rect stretchInsets;

        private DynamicLayoutController controller, eventController;

        private boolean deferred;

        @Nullable
        private ImageDrawableState imageCallback;

        @Nullable
        private FlexboxImageLoader loader;

        @ColorInt
        private int tintColor;

        private int targetWidth, targetHeight;

        private TraceManager.TraceContext trace;

        public void setDeferred(boolean deferred) {
            this.deferred = deferred;
        }

        public void setTargetHeight(int targetHeight) {
            this.targetHeight = targetHeight;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setTargetWidth(int targetWidth) {
            this.targetWidth = targetWidth;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setAsyncLoad(boolean asyncLoad) {
            this.asyncLoad = asyncLoad;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public void setRtl(boolean rtl) {
            this.rtl = rtl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setPlaceholderUrl(String placeholderUrl) {
            this.placeholderUrl = placeholderUrl;
        }

        public void setErrorUrl(String errorUrl) {
            this.errorUrl = errorUrl;
        }

        public void setPlaceholder(Drawable placeholder) {
            this.placeholder = placeholder;
        }

        public void setErrorDrawable(Drawable errorDrawable) {
            this.errorDrawable = errorDrawable;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setController(DynamicLayoutController controller) {
            this.controller = controller;
        }

        public void setEventController(DynamicLayoutController eventController) {
            this.eventController = eventController;
        }

        public void setLoader(@NonNull FlexboxImageLoader loader) {
            this.loader = loader;
        }

        public void setImageCallback(@Nullable ImageDrawableState imageCallback) {
            this.imageCallback = imageCallback;
        }

        /**
         * Ignored entirely unless the scale is positive and all insets are non-negative. When
         * accepted, it also sets imageScale, so this is the only way to change the scale.
         */
        public void setStretchInsets(int top, int bottom, int left, int right,float scale) {
            if (scale > 0 && top >= 0 && bottom >= 0 && left >= 0 && right >= 0) {
                stretchInsets = new Rect(top,left,bottom,right);
                imageScale = scale;
            }
        }

        /**
         * An empty array leaves any earlier factors in place, so the cache key never gains an
         * empty factor list.
         */
        public void setScaleFactors(float[] scaleFactors) {
            if (scaleFactors.length > 0) {
                this.scaleFactors = scaleFactors;
            }
        }

        public void setTintColor(@ColorInt int tintColor) {
            this.tintColor = tintColor;
        }

        public void setScaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
        }

        public void setMatrixScaleType(@Nullable MatrixScaleType matrixScaleType) {
            this.matrixScaleType = matrixScaleType;
        }

        public void setTrace(TraceManager.TraceContext trace) {
            this.trace = trace;
        }

        /**
         * Besides building the drawable, it swaps in a DynamicImageLoader over the given loader
         * and the controller's data presenter when snapshots are enabled and the controller
         * reports caching on.
         */
        public DynamicImageDrawable build() {
            DynamicImageDrawable drawable = new DynamicImageDrawable(
                    placeholder,
                    errorDrawable,
                    asyncLoad,
                    imageUrl,
                    loader,
                    position,
                    scaleType,
                    matrixScaleType,
                    stretchInsets,
                    scaleFactors,
                    imageScale,
                    width,
                    height,
                    tintColor,
                    controller,
                    eventController,
                    imageCallback,
                    targetWidth,
                    targetHeight,
                    trace,
                    rtl,
                    placeholderUrl,
                    errorUrl);
            drawable.tag = tag;
            drawable.deferred = deferred;
            drawable.sceneId = sceneId;
            if (DynamicLayoutConfig.getSnapshotEnabled()) {
                if (controller != null) {
                    drawable.cacheDisabled = controller.isCacheEnabled();
                    if (controller.isCacheEnabled()) {
                        drawable.vdomLoader = new DynamicImageLoader(loader, controller.getDataPresenter());
                    }
                }
            }
            return drawable;
        }
    }

    /**
     * Handles host lifecycle: on resume it calls b with the position and starts the drawable if it
     * is not running; on pause it stops a running drawable. Once the drawable is collected, both
     * do nothing.
     */
    private static class AnimationLifecycleListener extends EmptyLifecycleListener {

        private WeakReference<s> drawableRef;
        private int position;

        @Override
        public void onResume(@NonNull FragmentActivity activity) {
            if (drawableRef.get() != null) {
                s resource = drawableRef.get();
                if (resource != null && !resource.isRunning()) {
                    resource.b(position);
                    resource.start();
                }
            }
        }

        @Override
        public void onPause(@NonNull FragmentActivity activity) {
            if (drawableRef.get() != null) {
                s resource = drawableRef.get();
                if (resource != null && resource.isRunning()) {
                    resource.stop();
                }
            }
        }
    }

    /**
     * Global subscriber that restarts a stopped drawable of type s on the resume event, calling b
     * with the frame first.
     */
    private static class ResumeEvent extends EventSubscriber {

        private WeakReference<s> drawableRef;
        private String url;
        private int frame;

        ResumeEvent(String name, EventScope scope, ArrayList list) {
            super(name, scope, list);
        }

        @Override
        public void dispatch(@NonNull Event2 event, DynamicLayoutController controller) {
            if (drawableRef != null && drawableRef.get() != null) {
                s resource = drawableRef.get();
                if (resource != null && !resource.isRunning()) {
                    resource.b(frame);
                    resource.start();
                }
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (obj != null && obj.getClass() == ResumeEvent.class) {
                if (!(obj instanceof ResumeEvent)) {
                    return super.equals(obj);
                } else {
                    ResumeEvent event = (ResumeEvent) obj;
                    return !TextUtils.equals(url, event.url)
                            || drawableRef == null
                            || event.drawableRef == null
                            || drawableRef.get() != event.drawableRef.get()
                            || !TextUtils.equals(getName(), event.getName())
                            || !Objects.equals(getScope(), event.getScope())
                            || !TextUtils.equals(getScope().toString(), event.getScope().toString())
                            ? false
                            : true;
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return Objects.hash(new Object[]{url, getName(), getScope()});
        }
    }

    /**
     * Global subscriber that stops a running drawable of type s on the pause event; its equality
     * rules match ResumeEvent's.
     */
    private static class PauseEvent extends EventSubscriber {

        private WeakReference<s> drawableRef;

        private String url;

        PauseEvent(String name, EventScope scope, ArrayList list) {
            super(name, scope, list);
        }

        @Override
        public void dispatch(@NonNull Event2 event, DynamicLayoutController controller) {
            if (drawableRef != null && drawableRef.get() != null) {
                s resource = drawableRef.get();
                if (resource != null && resource.isRunning()) {
                    resource.stop();
                }
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (obj != null && obj.getClass() == PauseEvent.class) {
                if (!(obj instanceof PauseEvent)) {
                    return super.equals(obj);
                } else {
                    PauseEvent event = (PauseEvent) obj;
                    return !TextUtils.equals(url, event.url)
                            || drawableRef == null
                            || event.drawableRef == null
                            || drawableRef.get() != event.drawableRef.get()
                            || !TextUtils.equals(getName(), event.getName())
                            || !Objects.equals(getScope(), event.getScope())
                            || !TextUtils.equals(getScope().toString(), event.getScope().toString())
                            ? false
                            : true;
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return Objects.hash(new Object[]{url, getName(), getScope()});
        }
    }

    /**
     * Captures the request size, position and tint at request time, so a result is processed with
     * the settings of the request that produced it. The renderer reports back through
     * applyDrawable or finishLoad.
     */
    public class LoadCallback {
        private final ComponentContext context;

        private final Integer requestWidth;

        private final Integer requestHeight;

        private final int position;
        
        @ColorInt
        private final int tintColor;

        LoadCallback(ComponentContext context, int width, int height, int position,int tintColor) {
            this.context = context;
            this.requestWidth = width;
            this.requestHeight = height;
            this.position = position;
            this.tintColor = tintColor;
        }

        public void applyDrawable(Drawable drawable) {
            finishLoad(drawable, null);
        }

        @SuppressWarnings("unused")
        public void finishLoad(Drawable drawable, Picasso.LoadedFrom loadedFrom) {
            try {
                processDrawable(drawable);
            } finally {
                synchronized (DynamicImageDrawable.this) {
                    loadState = LOAD_STATE_LOADED;
                }
                cancelTimeout();
            }
        }

        /**
         * A new map on each call, holding sceneId under "sceneID"; the value may be null.
         */
        public HashMap getExtraInfo() {
            HashMap map = new HashMap();
            map.put("sceneID", sceneId);
            return map;
        }

        /**
         * Handles four cases. o gets bitmap post-processing. s gets b with the position, then
         * start. null counts a retry, shows the error when a URL exists, and returns before
         * caching or trace updates. Any other type passes through unchanged.
         */
        private void processDrawable(Drawable drawable) {
            imageTrace.preloadCompleteTs = System.currentTimeMillis();
            if (drawable instanceof o) {
                loaded = true;
                if (imageController != null) {
                    imageController.reset();
                }

                Bitmap bitmap = ((o) drawable).c();
                Drawable bitmapDrawable = null;
                if (stretchInsets != null && !stretchInsets.isEmpty()) {
                    // If no stretch drawable can be created, the original drawable is kept.
                    bitmapDrawable = NinePatchUtils.createStretchDrawable(bitmap, stretchInsets.left, stretchInsets.right, stretchInsets.top, stretchInsets.bottom, imageScale, imageScale);
                    if (bitmapDrawable != null) {
                        drawable = bitmapDrawable;
                    }
                } else if (imageScale != 1.0F) {
                    // Scale the bitmap by lowering its density relative to the screen density.
                    int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
                    // For example, at 480 dpi with imageScale 2 the bitmap is tagged 240 dpi and
                    // drawn for 480, so it appears twice its pixel size; a scale of 0.5 tags it
                    // 960 and halves it.
                    bitmap.setDensity((int)(densityDpi / imageScale));
                    BitmapDrawable scaledDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    bitmapDrawable = scaledDrawable;
                    scaledDrawable.setTargetDensity(densityDpi);
                    drawable = bitmapDrawable;
                }

                // Zero means no tint, matching buildCacheKey, which also leaves a zero tint out of
                // the key.
                if (tintColor != 0) {
                    Bitmap srcBitmap = null;
                    if (drawable instanceof o) {
                        srcBitmap = ((o) drawable).c();
                    } else if (drawable instanceof BitmapDrawable) {
                        srcBitmap = ((BitmapDrawable) drawable).getBitmap();
                    }
                    
                    if (srcBitmap != null) {
                        drawable = new BitmapDrawable(context.getResources(), bitmap);
                    }
                    
                    drawable = tintDrawable(drawable, tintColor);
                }
            } else if (drawable instanceof s) {
                loaded = true;
                if(imageController != null) {
                    // Marked finished before the reset, which feeds the isFinished checks in
                    // needsUpdate.
                    imageController.markFinished();
                    imageController.reset();
                }
                s animatedDrawable = (s) drawable;
                animatedDrawable.b(position);
                animatedDrawable.start();
            } else if (drawable == null) {
                if(imageController != null) {
                    imageController.incrementRetry();
                }
                if (imageUrl != null) {
                    showError();
                }
                return;
            }

            // An initialized drawable is swapped in at once. Otherwise the result is cached under
            // a key rebuilt from the current fields, for a later cache hit in startLoad, and is
            // also swapped in if the drawable has been released.
            if (isInitialized()) {
                swapDrawable(drawable);
            } else {
                if (isReleased()) {
                    swapDrawable(drawable);
                }
                cacheDrawable(cacheDisabled, buildCacheKey(imageUrl, stretchInsets, scaleFactors, tintColor, targetWidth, targetHeight), drawable);
            }

            // The request size is stored in the trace's retryCount and fallbackCount fields, which
            // draw later passes to onPreload.
            imageTrace.retryCount = requestWidth;
            imageTrace.fallbackCount = requestHeight;
            imageTrace.extras = getExtraInfo();
        }
    }

    /**
     * Runs on the main looper 4000 ms after a repeat mount during a load, unless a finished load
     * cancels it first. It issues a direct loadDrawable at the target size rather than the mounted
     * size, and the result goes through the same LoadCallback path. With targetWidth and
     * targetHeight both 0, the request carries 0 by 0.
     */
    private class RetryTask implements Runnable {
        private final ComponentContext context;

        RetryTask(ComponentContext context) {
            this.context = context;
        }

        @Override
        public void run() {
            // Clears the field first, so a later cancelTimeout finds nothing to remove.
            if (timeoutTask != null) {
                timeoutTask = null;
            }
            
            int width = targetWidth;
            int height = targetHeight;
            int tempDrawableColor = tintColor;
            int loadPriority = DynamicImageDrawable.this.loadPriority;

            vdomLoader.loadDrawable(
                    context,
                    DynamicImageDrawable.this.imageUrl,
                    width,
                    height,
                    new LoadCallback(
                            context,
                            width,
                            height,
                            loadPriority,tempDrawableColor));
        }
    }
}
