/*
 * Collects the settings a dynamic layout controller runs with and hands them to
 * DynamicControllerImpl through createController. A Builder starts from field defaults,
 * Builder.create(Context) adds the context-bound image loader, HTTP requester and AppUtils2, and
 * setters or direct field writes adjust the rest. build() copies every builder value into a new
 * DynamicConfig and fixes priority, retry count and render timeout itself. Both build() and
 * clone() copy references, so collections, adapters and services stay shared between a builder,
 * its clones and every config built from them.
 */
package com.meituan.android.dynamiclayout.api;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.animation.Animation;

import com.dianping.dataservice.mapi.utils.MapiHttpRequester;
import com.dianping.nvnetwork.util.AppUtils2;
import com.dianping.sdk.pike.service.ValueProvider;
import com.meituan.android.dynamiclayout.adapters.LayoutLoaderAdapter;
import com.meituan.android.dynamiclayout.api.options.DefaultOptions;
import com.meituan.android.dynamiclayout.api.options.ExposureStrategyType;
import com.meituan.android.dynamiclayout.api.options.IntPair;
import com.meituan.android.dynamiclayout.api.options.ThreadStrategy;
import com.meituan.android.dynamiclayout.api.options.ViewEngine;
import com.meituan.android.dynamiclayout.controller.DimensionConverter;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.http.HttpRequester;
import com.meituan.android.dynamiclayout.controller.presenter.ImageLoader;
import com.meituan.android.dynamiclayout.controller.presenter.PicassoImageLoader;
import com.meituan.android.dynamiclayout.controller.reporter.IDynamicReporter;
import com.meituan.android.dynamiclayout.utils.ClipboardHandler;
import com.meituan.android.dynamiclayout.widget.common.VideoWidgetProvider;
import com.sankuai.sailor.flash.dynamic.FlashDrawableHolder;
import com.sankuai.sailor.flash.dynamic.ItemViewPool;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Has no explicit constructor and every field is public and writable, so a config built by
 * Builder.build() can still be changed after the fact; the accessors below only read these fields.
 */
public final class DynamicConfig {
    public boolean asyncEnabled;
    /**
     * Not taken from the builder: build() always writes 200 here.
     */
    public int renderTimeout;
    public int reuseMode;
    public boolean enabled;
    public ItemViewPool itemViewPool;
    /**
     * 0 unless Builder.enablePosition() was called, which makes it 1.
     */
    public int positionType;
    public DynamicMemoryStrategy memoryStrategy;
    public HttpRequester httpRequester;
    public ValueProvider pikeService;
    public IDynamicReporter reporter;
    public ImageLoader imageLoader;
    public AppUtils2 appUtils;
    public com.google.mlkit.vision.text.internal.e textRecognizer;
    public FlashDrawableHolder flashHolder;
    public LayoutLoaderAdapter loaderAdapter;
    public com.google.mlkit.vision.text.internal.l textHelper;
    public VideoWidgetProvider videoWidgetProvider;
    public ViewEngine viewEngine;
    /**
     * When left at the builder default this is Collections.emptyMap(), which throws
     * UnsupportedOperationException on put.
     */
    public Map<String, Pair<Animation, Animation>> animations;
    /**
     * Null unless Builder.setExposure was called, in which case it holds a single USER entry.
     */
    public HashMap<ExposureStrategyType, DefaultOptions> exposureStrategies;
    public IntPair intPair;
    public String templateName;
    public String templateUrl;
    public ThreadStrategy threadStrategy;
    public Executor executor;
    public List<ActionSubscriber> actionSubscribers;
    public Map<String, Typeface> typefaces;
    public com.facebook.share.internal.c signerFactory;
    public DimensionConverter dimensionConverter;
    /**
     * Defaults to DynamicCreateState.DEFAULT_SIZE through the builder.
     */
    public Pair<Integer, Integer> size;
    /**
     * -1 when the builder's position was never set.
     */
    public int position;
    /**
     * build() always sets NORMAL; the builder has no field for it.
     */
    public Picasso.Priority priority;
    /**
     * build() always sets 3; the builder has no field for it.
     */
    public int retryCount;
    public String business;
    public String channel;
    public boolean prefetch;
    public boolean refresh;
    public boolean cache;
    public boolean render;
    public ClipboardHandler clipboardHandler;
    public boolean enableHitSlop;

    /**
     * True by default, because Builder.enabled starts as true.
     */
    public final boolean isEnabled() {
        return this.enabled;
    }

    public final String templateUrl() {
        return this.templateUrl;
    }

    public final String templateName() {
        return this.templateName;
    }

    public final int reuseMode() {
        return this.reuseMode;
    }

    public final List<ActionSubscriber> actionSubscribers() {
        return this.actionSubscribers;
    }

    public final Executor executor() {
        return this.executor;
    }

    public final LayoutLoaderAdapter loaderAdapter() {
        return this.loaderAdapter;
    }

    public final DynamicMemoryStrategy memoryStrategy() {
        return this.memoryStrategy;
    }

    public final ThreadStrategy threadStrategy() {
        return this.threadStrategy;
    }

    public final ViewEngine viewEngine() {
        return this.viewEngine;
    }

    public final int renderTimeout() {
        return this.renderTimeout;
    }

    public final Pair<Integer, Integer> size() {
        return this.size;
    }

    /**
     * False unless Builder.enableAsync() ran, since the builder field starts false and only that
     * method sets it true.
     */
    public final boolean isAsyncEnabled() {
        return this.asyncEnabled;
    }

    public final String getBusiness() {
        return this.business;
    }

    public final String getChannel() {
        return this.channel;
    }

    /** Built by a prefetch, which renders ahead of the item's display. */
    public final boolean isPrefetch() {
        return this.prefetch;
    }

    /**
     * The builder has no setter for refresh, so it is true only when Builder.refresh was written
     * directly before build().
     */
    public final boolean isRefresh() {
        return this.refresh;
    }

    /**
     * Like refresh, this is set only by writing Builder.cache directly.
     */
    public final boolean isCache() {
        return this.cache;
    }

    /** Built for an item that is about to be displayed. */
    public final boolean isRender() {
        return this.render;
    }

    /**
     * Each call makes a new controller around this same config instance, so later writes to this
     * config's public fields are visible to every controller created from it.
     */
    public final DynamicControllerImpl createController(Context context) {
        return new DynamicControllerImpl(context, this);
    }

    /**
     * Same as the single-argument form but also passes the given RunningStateQueue to the
     * controller.
     */
    public final DynamicControllerImpl createController(Context context, RunningStateQueue runningStateQueue) {
        return new DynamicControllerImpl(context, this, runningStateQueue);
    }

    /**
     * Mutable, field-by-field builder: setters return void, so calls cannot be chained, and fields
     * may also be assigned directly.
     */
    public static final class Builder {
        public ItemViewPool itemViewPool;
        public com.google.mlkit.vision.text.internal.e textRecognizer;
        public DimensionConverter dimensionConverter;
        public com.google.mlkit.vision.text.internal.l textHelper;
        public VideoWidgetProvider videoWidgetProvider;
        public boolean asyncEnabled;
        /**
         * -1 marks that no position has been given; setPosition overrides it.
         */
        public int position = -1;
        public int reuseMode = 0;
        public boolean enabled = true;
        public int positionType = 0;
        public DynamicMemoryStrategy memoryStrategy = DynamicMemoryStrategy.NORMAL;
        /**
         * Null for a plain new Builder(); create(Context) fills it with a MapiHttpRequester.
         */
        public HttpRequester httpRequester = null;
        public ValueProvider pikeService = null;
        public IDynamicReporter reporter = null;
        public ImageLoader imageLoader = null;
        public AppUtils2 appUtils = null;
        public FlashDrawableHolder flashHolder = null;
        /**
         * A fresh LayoutLoaderAdapter per Builder instance, shared by reference with every config
         * built from this builder.
         */
        public LayoutLoaderAdapter loaderAdapter = new LayoutLoaderAdapter();
        public ViewEngine viewEngine = ViewEngine.LITHO;
        /**
         * Collections.emptyMap() and emptyList() are immutable, so callers wanting entries must
         * assign their own collections rather than add to these.
         */
        public Map<String, Pair<Animation, Animation>> animations = Collections.emptyMap();
        public HashMap<ExposureStrategyType, DefaultOptions> exposureStrategies = null;
        public IntPair intPair = null;
        public String templateName = null;
        public String templateUrl = null;
        public ThreadStrategy threadStrategy = ThreadStrategy.MAIN_THREAD;
        /**
         * Evaluated on every Builder construction, including the new Builder() inside clone(),
         * before clone overwrites it.
         */
        public Executor executor = com.sankuai.android.jarvis.c.u();
        public List<ActionSubscriber> actionSubscribers = Collections.emptyList();
        public Map<String, Typeface> typefaces = Collections.emptyMap();
        public com.facebook.share.internal.c signerFactory = null;
        /**
         * Taken from DynamicCreateState.DEFAULT_SIZE, so every builder starts with that same Pair
         * reference.
         */
        public Pair<Integer, Integer> size = DynamicCreateState.DEFAULT_SIZE;
        public String business = null;
        public String channel = null;
        public boolean prefetch;
        public boolean refresh;
        public boolean cache;
        public boolean render;
        public ClipboardHandler clipboardHandler = null;
        public boolean enableHitSlop;

        /**
         * Starts from the field defaults and then replaces the three null services with
         * context-backed ones; a builder from plain new Builder() keeps imageLoader, appUtils and
         * httpRequester null.
         */
        public static Builder create(Context context) {
            Builder builder = new Builder();
            builder.imageLoader = new PicassoImageLoader(context);
            builder.appUtils = new AppUtils2();
            builder.httpRequester = new MapiHttpRequester(context);
            return builder;
        }

        public final void setTemplateUrl(String templateUrl) {
            this.templateUrl = templateUrl;
        }

        /**
         * Copies the builder's values into a fresh config, so later setter calls on the builder do
         * not affect configs already built. Reference-typed values such as lists, maps and the
         * loader adapter are shared rather than duplicated, and each call yields a distinct
         * config.
         */
        public final DynamicConfig build() {
            DynamicConfig dynamicConfig = new DynamicConfig();
            dynamicConfig.httpRequester = this.httpRequester;
            dynamicConfig.pikeService = this.pikeService;
            dynamicConfig.reporter = this.reporter;
            dynamicConfig.imageLoader = this.imageLoader;
            dynamicConfig.appUtils = this.appUtils;
            dynamicConfig.textRecognizer = this.textRecognizer;
            dynamicConfig.flashHolder = this.flashHolder;
            dynamicConfig.loaderAdapter = this.loaderAdapter;
            dynamicConfig.textHelper = this.textHelper;
            dynamicConfig.videoWidgetProvider = this.videoWidgetProvider;
            dynamicConfig.viewEngine = this.viewEngine;
            dynamicConfig.animations = this.animations;
            dynamicConfig.exposureStrategies = this.exposureStrategies;
            dynamicConfig.intPair = this.intPair;
            dynamicConfig.templateName = this.templateName;
            dynamicConfig.templateUrl = this.templateUrl;
            dynamicConfig.threadStrategy = this.threadStrategy;
            dynamicConfig.executor = this.executor;
            dynamicConfig.actionSubscribers = this.actionSubscribers;
            dynamicConfig.typefaces = this.typefaces;
            dynamicConfig.signerFactory = this.signerFactory;
            dynamicConfig.dimensionConverter = this.dimensionConverter;
            dynamicConfig.size = this.size;
            dynamicConfig.position = this.position;
            // Priority, retry count and render timeout come from constants here, not from the
            // builder, so every config starts with NORMAL, 3 and 200.
            dynamicConfig.priority = Picasso.Priority.NORMAL;
            dynamicConfig.retryCount = 3;
            dynamicConfig.asyncEnabled = this.asyncEnabled;
            dynamicConfig.renderTimeout = 200;
            dynamicConfig.reuseMode = this.reuseMode;
            dynamicConfig.enabled = this.enabled;
            dynamicConfig.itemViewPool = this.itemViewPool;
            dynamicConfig.positionType = this.positionType;
            dynamicConfig.memoryStrategy = this.memoryStrategy;
            dynamicConfig.business = this.business;
            dynamicConfig.channel = this.channel;
            dynamicConfig.prefetch = this.prefetch;
            dynamicConfig.refresh = this.refresh;
            dynamicConfig.cache = this.cache;
            dynamicConfig.render = this.render;
            dynamicConfig.clipboardHandler = this.clipboardHandler;
            dynamicConfig.enableHitSlop = this.enableHitSlop;
            return dynamicConfig;
        }

        public final void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        /**
         * Returns an independent builder with the same field values, so changing a field on the
         * clone, such as calling prepareForPrefetch(), leaves the source builder untouched.
         * Reference values such as actionSubscribers or loaderAdapter point to the same objects in
         * both.
         */
        @Override
        public final Builder clone() {
            // new Builder() first runs all field initializers, including a new LayoutLoaderAdapter
            // and the executor lookup, and the assignments below then replace those results.
            Builder builder = new Builder();
            builder.httpRequester = this.httpRequester;
            builder.pikeService = this.pikeService;
            builder.reporter = this.reporter;
            builder.imageLoader = this.imageLoader;
            builder.appUtils = this.appUtils;
            builder.textRecognizer = this.textRecognizer;
            builder.flashHolder = this.flashHolder;
            builder.loaderAdapter = this.loaderAdapter;
            builder.textHelper = this.textHelper;
            builder.videoWidgetProvider = this.videoWidgetProvider;
            builder.viewEngine = this.viewEngine;
            builder.animations = this.animations;
            builder.exposureStrategies = this.exposureStrategies;
            builder.intPair = this.intPair;
            builder.templateName = this.templateName;
            builder.templateUrl = this.templateUrl;
            builder.threadStrategy = this.threadStrategy;
            builder.executor = this.executor;
            builder.actionSubscribers = this.actionSubscribers;
            builder.typefaces = this.typefaces;
            builder.signerFactory = this.signerFactory;
            builder.dimensionConverter = this.dimensionConverter;
            builder.size = this.size;
            builder.position = this.position;
            builder.asyncEnabled = this.asyncEnabled;
            builder.reuseMode = this.reuseMode;
            builder.enabled = this.enabled;
            builder.itemViewPool = this.itemViewPool;
            builder.positionType = this.positionType;
            builder.memoryStrategy = this.memoryStrategy;
            builder.business = this.business;
            builder.channel = this.channel;
            builder.prefetch = this.prefetch;
            builder.refresh = this.refresh;
            builder.cache = this.cache;
            builder.render = this.render;
            builder.clipboardHandler = this.clipboardHandler;
            builder.enableHitSlop = this.enableHitSlop;
            return builder;
        }

        public final void setReuseMode(int reuseMode) {
            this.reuseMode = reuseMode;
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Stores the caller's list reference itself; changes the caller makes to that list later
         * are seen by this builder and by configs built from it.
         */
        public final void setActionSubscribers(List<ActionSubscriber> list) {
            this.actionSubscribers = list;
        }

        /**
         * Replaces any earlier exposure map with a new one holding only USER mapped to a fresh
         * DefaultOptions, and records intPair alongside. Calling it twice keeps only the second
         * intPair and a new single-entry map.
         */
        public final void setExposure(IntPair intPair) {
            HashMap map = new HashMap<>();
            map.put(ExposureStrategyType.USER, new DefaultOptions());
            this.exposureStrategies = map;
            this.intPair = intPair;
        }

        public final void setTextHelper(com.google.mlkit.vision.text.internal.l textHelper) {
            this.textHelper = textHelper;
        }

        public final void setVideoWidgetProvider(VideoWidgetProvider videoWidgetProvider) {
            this.videoWidgetProvider = videoWidgetProvider;
        }

        public final void setHttpRequester(HttpRequester httpRequester) {
            this.httpRequester = httpRequester;
        }

        public final void setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public final void setLoaderAdapter(LayoutLoaderAdapter layoutLoaderAdapter) {
            this.loaderAdapter = layoutLoaderAdapter;
        }

        /**
         * Sets positionType from its default 0 to 1; no method here sets it back.
         */
        public final void enablePosition() {
            this.positionType = 1;
        }

        public final void setItemViewPool(ItemViewPool itemViewPool) {
            this.itemViewPool = itemViewPool;
        }

        public final void setFlashHolder(FlashDrawableHolder flashDrawableHolder) {
            this.flashHolder = flashDrawableHolder;
        }

        public final void setMemoryStrategy(DynamicMemoryStrategy dynamicMemoryStrategy) {
            this.memoryStrategy = dynamicMemoryStrategy;
        }

        /**
         * The default -1 applies when this is never called.
         */
        public final void setPosition(int position) {
            this.position = position;
        }

        public final void setReporter(IDynamicReporter iDynamicReporter) {
            this.reporter = iDynamicReporter;
        }

        public final void setDimensionConverter(DimensionConverter dimensionConverter) {
            this.dimensionConverter = dimensionConverter;
        }

        public final void setTextRecognizer(com.google.mlkit.vision.text.internal.e textRecognizer) {
            this.textRecognizer = textRecognizer;
        }

        public final void setThreadStrategy(ThreadStrategy threadStrategy) {
            this.threadStrategy = threadStrategy;
        }

        public final void setSignerFactory(com.facebook.share.internal.c signerFactory) {
            this.signerFactory = signerFactory;
        }

        public final void setPikeService(ValueProvider pikeService) {
            this.pikeService = pikeService;
        }

        public final void setClipboardHandler(ClipboardHandler clipboardHandler) {
            this.clipboardHandler = clipboardHandler;
        }

        /**
         * Writes the same imageLoader field as setImageLoader, so whichever of the two runs last
         * decides the loader.
         */
        public final void setPathImageLoader(AbsPathImageLoader pathImageLoader) {
            // the controller's image loader, whose litho loader hands each image to it
            this.imageLoader = pathImageLoader;
        }

        public final void setEnableHitSlop(boolean enableHitSlop) {
            this.enableHitSlop = enableHitSlop;
        }

        /**
         * Only turns async on; to turn it off again the public asyncEnabled field must be written
         * directly.
         */
        public final void enableAsync() {
            this.asyncEnabled = true;
        }

        public final void setBusiness(String business) {
            this.business = business;
        }

        public final void setChannel(String channel) {
            this.channel = channel;
        }

        /** Readies the builder for a controller that renders an item about to be displayed. */
        public final void prepare() {
            // prefetch and render are always set as opposite values here and in
            // prepareForPrefetch(), so the last of the two calls wins; refresh and cache are left
            // unchanged.
            this.prefetch = false;
            this.render = true;
        }

        /** Readies the builder for a controller that renders an item ahead of its display. */
        public final void prepareForPrefetch() {
            // Mirrors prepare() with the flags swapped, for example turning prefetch=false,
            // render=true into prefetch=true, render=false.
            this.prefetch = true;
            this.render = false;
        }
    }
}
