/*
 * Drives one dynamic template from markup to native views: parseStream turns a stream into a
 * TagNode model, bindData combines that model with JSON into a tree of virtual nodes, and
 * createView asks the component factory for a view, which setRootView then wires for attach and
 * detach events and view-event callbacks. Exposure reporting is driven by per-flag configs from
 * setExposure and a visible rectangle from setVisibleBounds. scheduleExposure either walks the
 * view tree at once or posts ExposureTask runnables to the main handler, tracked per view and flag
 * in pendingExposures. Lookups for custom tags, processors, formatters, typefaces and cloned
 * animations go through the extension config, the registry and per-controller caches. Lifecycle
 * callbacks clear delayed handler work and reset pending state, and under the aggressive memory
 * strategy they release the collected Releasables.
 */
package com.meituan.android.dynamiclayout.controller;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dianping.dataservice.mapi.utils.MapiHttpRequester;
import com.dianping.nvnetwork.util.AppUtils2;
import com.dianping.nvnetwork.util.MiscUtils;
import com.dianping.nvtunnelkit.ext.DataTunnel;
import com.dianping.sdk.pike.service.ValueProvider;
import com.meituan.android.dynamiclayout.adapters.LayoutLoaderAdapter;
import com.meituan.android.dynamiclayout.api.DynamicContext;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.api.DynamicLayoutGlobals;
import com.meituan.android.dynamiclayout.api.DynamicMemoryStrategy;
import com.meituan.android.dynamiclayout.api.list.Releasable;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.event.AttachEvent;
import com.meituan.android.dynamiclayout.controller.event.DetachEvent;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventDispatcher;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.controller.event.EventSubscriber;
import com.meituan.android.dynamiclayout.controller.event.GlobalEventDispatcher;
import com.meituan.android.dynamiclayout.controller.http.HttpRequester;
import com.meituan.android.dynamiclayout.controller.image.ImageStateCache;
import com.meituan.android.dynamiclayout.controller.parser.TagNodeParser;
import com.meituan.android.dynamiclayout.controller.presenter.ImageLoader;
import com.meituan.android.dynamiclayout.controller.presenter.PicassoImageLoader;
import com.meituan.android.dynamiclayout.controller.presenter.ViewEngine2;
import com.meituan.android.dynamiclayout.controller.presenter.ViewEngineLoader;
import com.meituan.android.dynamiclayout.controller.presenter.ViewNodeBinder;
import com.meituan.android.dynamiclayout.controller.reporter.IDynamicReporter;
import com.meituan.android.dynamiclayout.controller.template.TemplateResourceManager;
import com.meituan.android.dynamiclayout.controller.variable.EnvironmentVariableProvider;
import com.meituan.android.dynamiclayout.controller.variable.Taggable;
import com.meituan.android.dynamiclayout.exception.TemplateException;
import com.meituan.android.dynamiclayout.extend.CustomTagExtension;
import com.meituan.android.dynamiclayout.extend.processor.FunctionProcessor;
import com.meituan.android.dynamiclayout.extend.processor.ProcessorFactory;
import com.meituan.android.dynamiclayout.extend.processor.TextFormatter;
import com.meituan.android.dynamiclayout.lifecycle.ActivityLifeCycleUtil;
import com.meituan.android.dynamiclayout.lifecycle.EmptyLifecycleListener;
import com.meituan.android.dynamiclayout.lifecycle.PageConfigListener;
import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.meituan.android.dynamiclayout.utils.DynamicReportUtils;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.utils.ReportUtil;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.android.dynamiclayout.viewmodel.CountDownModel;
import com.meituan.android.dynamiclayout.viewmodel.JsonValueModel;
import com.meituan.android.dynamiclayout.viewmodel.NavigationModel;
import com.meituan.android.dynamiclayout.viewmodel.NewDomTagNodeWrapper;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.meituan.android.dynamiclayout.vdom.service.EventListener2;
import com.meituan.android.dynamiclayout.vdom.service.LifecycleListener;
import com.meituan.android.dynamiclayout.widget.ViewEventListener;
import com.meituan.android.dynamiclayout.widget.ViewEventSource;
import com.meituan.android.dynamiclayout.widget.common.VideoWidgetProvider;
import com.meituan.android.mrn.utils.thread.ThreadUtils;
import com.sankuai.android.dynamiclayout.DynamicLayoutViewIds;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.common.utils.ReflectUtils;
import com.sankuai.litho.FlexboxImageLoader;
import com.sankuai.litho.performance.PrefetchHelper;
import com.sankuai.sailor.flash.dynamic.FlashDrawableHolder;
import com.squareup.picasso.Picasso;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 动态布局视图控制器。
 * <p>
 * 用来加载、刷新、绑定模板层级到原生视图。
 * </p>
 */
public final class DynamicLayoutController extends EmptyLifecycleListener implements PageConfigListener, ViewEventListener, LifecycleListener, EventListener2 {

    /**
     * Single-bit exposure kinds, in the order scheduleExposure tries them; they match the keys
     * setExposure stores and the bits walkExposure tests, so a new kind needs an entry here and a
     * branch in each of those methods.
     */
    public static final int[] EXPOSURE_FLAGS = new int[]{1, 2, 4, 8, 16};

    /**
     * Custom tag extensions and text formatters set by setExtensionSource; findExtension and the
     * second stage of findProcessorByName read it, and it stays null until that setter runs.
     */
    public ExtensionConfig extConfig;

    //inflate的根节点
    public VirtualNodeBase rootNode;

    /**
     * Trace of the current run; setTrace, setRenderer, setLifecycleState, refresh, walkExposure
     * and onVariableEvaluate write into it, and each skips its trace work while it is null.
     */
    public TraceManager.TraceContext trace;

    /**
     * Adapter set by the Builder; getListAdapter hands out a fresh empty adapter while this is
     * null.
     */
    public LayoutLoaderAdapter adapter;

    /**
     * Only its presence matters to getTypeface: without it no typeface is loaded, and any path not
     * already cached gets the global default.
     */
    public com.facebook.share.internal.c typefaceLoader;

    /**
     * Renderer holder; setRenderer and setTrace keep its trace listener in step with trace.
     */
    public DispatcherHolder renderer;

    /**
     * Last binding failure: the exception message from bindData, or a fixed text when the binder
     * or root model is missing. Nothing in this class clears it after a later successful bind.
     */
    public String errorMessage;

    public String pageName;

    /**
     * Set by Builder.build; parseStream does nothing while it is null, and getParserName returns
     * its error message.
     */
    public TagNodeParser parser;

    /**
     * 网络请求模块
     */
    public HttpRequester httpClient;

    /**
     * Consulted first by getStoredValue; a null answer falls back to variableStore.
     */
    public ValueProvider pikeService;

    public Taggable variableManager;

    /**
     * Created lazily by postEventDelayed. onDestroy drops its callbacks and sets it to null so the
     * next delayed post makes a new one, while prepareRefresh only drops the callbacks.
     */
    public OwnerHandler delayHandler;

    public AppUtils2 networkUtil;

    /**
     * Only set when the Builder had tunnel options; bindData and refreshData fetch viewData from
     * it, and refreshData does nothing without it.
     */
    public DataTunnel tunnel;

    /**
     * 数据及图片加载器
     */
    public ImageLoader dataPresenter;

    public IDynamicReporter reporter;

    public FlashDrawableHolder flashConfig;

    /**
     * JSON passed to the last bindData, never null right after a bind; reports and getGlobalId
     * read it, and onPageConfigured sets it back to null.
     */
    public JSONObject data;

    /**
     * Cleared by onDestroy; createView passes it with templateId into the exception it logs when
     * the factory fails.
     */
    public String templateKey;

    /**
     * setTrace keeps this id unless it is null or "default", in which case the trace's business
     * name replaces it.
     */
    public String templateId;

    public DynamicData dynamicData;

    /**
     * Data fetched from the tunnel and handed to the fn function processor in findProcessorByName;
     * it keeps its old value when no tunnel is set.
     */
    public JSONObject viewData;

    /**
     * Parsed template; bindData needs it to build rootNode, and getResourceCount reads its
     * hasResource attribute once.
     */
    public TagNode rootModel;

    /**
     * Change this only through setRootView so that the attach listener and the view-event
     * listeners move with the view.
     */
    public View rootView;

    /**
     * A single listener, created for the first non-null root view and reused for later ones; it
     * runs pendingTask on attach and sends attach and detach events to eventBus.
     */
    public View.OnAttachStateChangeListener attachListener;

    /**
     * Work waiting for the root view to be attached; runPendingAttach runs it once and clears it,
     * and onPageConfigured drops it.
     */
    public RefreshTask pendingTask;

    /**
     * Extension相关
     */
    public ExtensionRegistry extensionRegistry;

    /**
     * 监听器容器
     */
    public final CopyOnWriteArrayList releasables = new CopyOnWriteArrayList<>();

    /**
     * Cleared by onPageConfigured, prepareRefresh and releaseResources.
     */
    public final CopyOnWriteArrayList pendingViews = new CopyOnWriteArrayList<>();

    public final LinkedList pendingTags = new LinkedList<>();

    /**
     * Scratch buffer handed to ViewVisibility.isViewVisible for every view of a walk, instead of a
     * new array each time.
     */
    public final int[] location = new int[2];

    public final ViewNodeBinder dataBinder = new ViewNodeBinder();

    /**
     * 组件生成工厂
     */
    public ViewEngine2 componentFactory = ViewEngineLoader.createEngine();

    /**
     * 缓存已加载的字体
     */
    public final HashMap<String, Typeface> typefaces = new HashMap<>();

    /**
     * Maps a name to the two-element list stored by setAnimations, enter at index 0 and exit at
     * index 1; callers never get these templates, only per-node clones of them.
     */
    public HashMap<String, List<Animation>> animationsByName = new HashMap<>();
    /**
     * Per-node clones of the enter animations, keyed by name, underscore and node hash code, so
     * each node runs its own animation object; exitAnimations does the same for exit animations.
     */
    public final HashMap enterAnimations = new HashMap();
    public final HashMap exitAnimations = new HashMap();

    public final ImageStateCache imageLoader;

    /**
     * Fixed to false in the constructor, so isCacheEnabled always returns false.
     */
    public final boolean cacheEnabled;

    /**
     * 数据渲染是否完成
     */
    public boolean rendered = false;

    /**
     * Always true; isRefreshAllowed returns it.
     */
    public final boolean refreshAllowed = true;

    /**
     * 曝光可视区域
     */
    public int visibleLeft = -1, visibleRight = -1, visibleTop = -1, visibleBottom = -1;

    /**
     * Defaults to Integer.MAX_VALUE until setExposureLimit changes it.
     */
    public int exposureLimit = Integer.MAX_VALUE;

    public boolean ready = false;

    /**
     * Host context; getCoreData casts its listener to DynamicControllerImpl and returns null while
     * it is unset.
     */
    public DynamicContext dataSource = null;

    /**
     * Marks that getResourceCount has already read the template, after which resourceCount is
     * returned as it is.
     */
    public volatile boolean resourceChecked = false;
    public int resourceCount = 0;

    /**
     * AGGRESSIVE changes three paths: bindPageController skips registering for activity callbacks,
     * registerPageCallbacks unregisters and releases everything in releasableList, and
     * addReleasable records listeners only under it.
     */
    public DynamicMemoryStrategy memoryStrategy = DynamicMemoryStrategy.NORMAL;
    public boolean attachSnapShot;

    /**
     * Exposure settings keyed by single flag bit (1, 2, 4, 8, 16); setExposure creates an entry
     * only for a bit it has been given.
     */
    public final SparseArray<ExposureConfig> exposureConfigs = new SparseArray<>(5);

    /**
     * Starts at "CREATE"; refresh switches it to "REFRESH_TAG".
     */
    public String lifecycleState = "CREATE";

    /**
     * Main-looper handler that runs delayed ExposureTask instances; scheduleExposure removes a
     * task's callback from it when the task is replaced.
     */
    public final Handler mainHandler;
    /**
     * For each view, the delayed exposure task of each flag; scheduleExposure adds and replaces
     * entries, and ExposureTask.run removes finished ones and drops the view once none are left.
     */
    public final HashMap<View, SparseArray<ExposureTask>> pendingExposures;

    /**
     * Filled by addReleasable only under AGGRESSIVE; registerPageCallbacks releases and clears it.
     */
    public final CopyOnWriteArrayList<Releasable> releasableList;

    public Picasso.Priority loadPriority = Picasso.Priority.NORMAL;

    /**
     * Set one way by lock and freeze; isNotLocked and isNotFrozen report them, and nothing in this
     * class sets them back.
     */
    public boolean locked = false, frozen = false;

    public final Context context;

    /**
     * Fallback for getStoredValue when the value provider is absent or returns null.
     */
    public final EnvironmentVariableProvider variableStore;

    /**
     * Forwards input and cancel calls to the listener set through setListener; refresh writes its
     * lastInput directly.
     */
    public final ListenerHolder listenerHolder;

    /**
     * 事件总线
     */
    public final EventDispatcher eventBus;

    public final com.google.i18n.phonenumbers.a_2 phoneLock;

    /**
     * Creates the main-thread handler used for delayed exposure tasks and adds the controller
     * itself to releasables, so onDestroy also calls its own onPageConfigured.
     */
    public DynamicLayoutController(Context ctx) {
        new CopyOnWriteArrayList<>();
        imageLoader = new ImageStateCache(this);
        cacheEnabled = false;
        new AtomicInteger(0);
        mainHandler = new Handler(Looper.getMainLooper());
        pendingExposures = new HashMap<>();
        releasableList = new CopyOnWriteArrayList<>();
        MiscUtils.initDynamicLayout(ctx);
        context = ctx;
        variableStore = new EnvironmentVariableProvider(ctx);
        listenerHolder = new ListenerHolder();
        eventBus = new EventDispatcher(this);

        // 注册监听器容器
        releasables.add(this);

        for (PageConfigListener lifecycleListener : (CopyOnWriteArrayList<PageConfigListener>) releasables) {
            lifecycleListener.getClass();
        }

        phoneLock = new com.google.i18n.phonenumbers.a_2(1);
    }

    /**
     * Clears the node tag from the view and every descendant, depth first; setRootView uses it so
     * that a replaced tree no longer points at old nodes and walkExposure finds no node through
     * that tag.
     */
    public static void clearTagData(View view) {
        if (view != null && view.getTag(DynamicLayoutViewIds.dynamic_layout_tag_data) != null) {
            view.setTag(DynamicLayoutViewIds.dynamic_layout_tag_data, null);
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                clearTagData(viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Depth-first search for a NavigationModel tag whose from or to value names an attribute of
     * its node. Outer spaces and braces are removed first, so " {price} " is looked up as "price".
     * It stops at the first hit.
     */
    public static boolean hasBoundChild(TagNode node) {
        if (node.getTag() instanceof NavigationModel) {
            NavigationModel model = (NavigationModel) node.getTag();
            if (node.findAttribute(model.getFrom().trim().replace("{", "").replace("}", "")) != null || node.findAttribute(model.getTo().trim().replace("{", "").replace("}", "")) != null) {
                return true;
            }
        }
        for (TagNode child : node.getChildren()) {
            if (hasBoundChild(child)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null unless both parts are non-empty; "fade" and "12345" give "fade_12345".
     */
    public static String joinKey(String a, String b) {
        if (!TextUtils.isEmpty(a) && !TextUtils.isEmpty(b)) {
            return a + "_" + b;
        }
        return null;
    }

    public static void assertNoItems() {
        if (!CollectionUtils.isEmpty((Collection<?>) null)) {
            throw null;
        }
    }

    @Deprecated
    public static void assertNoItemsLegacy() {
        if (!CollectionUtils.isEmpty((Collection<?>) null)) {
            throw null;
        }
    }

    /**
     * Null while no data source is set; otherwise the source's listener, which must be a
     * DynamicControllerImpl or the cast throws.
     */
    public final DynamicControllerImpl getCoreData() {
        DynamicContext source = this.dataSource;
        if (source != null) {
            return (DynamicControllerImpl) source.getListener();
        }
        return null;
    }

    /**
     * Replaces any previous config; with a null provider the new config keeps both lists null.
     */
    public final void setExtensionSource(VideoWidgetProvider provider) {
        ExtensionConfig config = new ExtensionConfig();
        if (provider != null) {
            config.extensions = provider.getExtensions();
            config.processors = provider.getProcessors();
        }

        this.extConfig = config;
    }

    public final IDynamicReporter getReporter() {
        return this.reporter;
    }

    /**
     * Removes only that listener from releasables; the controller itself stays registered.
     */
    public final void removeListener(CountDownModel listener) {
        this.releasables.remove(listener);
    }

    /**
     * Maps a report code back to the flag that produced it and returns that flag's tag: code 1, 5
     * or 6 gives flag 1, 3 gives 2, 7 gives 4, and any other code gives key 0. Example: code 6
     * returns exposureConfigs.get(1).tag, or null if flag 1 has no config.
     */
    public final String getExposureText(int exposureType) {
        int requestType = 1;
        if (exposureType != 1) {
            if (exposureType == 3) {
                requestType = 2;
            } else if (exposureType != 5 && exposureType != 6) {
                if (exposureType == 7) {
                    requestType = 4;
                } else {
                    requestType = 0;
                }
            }
        }

        SparseArray<ExposureConfig> exposureConfigs = this.exposureConfigs;
        return exposureConfigs.get(requestType) != null ? exposureConfigs.get(requestType).tag : null;
    }

    /**
     * Removes the subscriber from eventBus; it is the counterpart of addEventSubscriber.
     */
    public final void postEvent(EventSubscriber listener) {
        EventDispatcher eventDispatcher = this.eventBus;
        if (eventDispatcher != null) {
            eventDispatcher.removeListener(listener);
        }
    }

    public final HttpRequester getHttpClient() {
        return this.httpClient;
    }

    /**
     * Makes this controller the ViewEventListener of the view and of every descendant that is a
     * ViewEventSource, so their events reach onViewEvent; a null view is ignored.
     */
    public final void bindListeners(View view) {
        if (view == null) {
            return;
        }

        if (view instanceof ViewEventSource) {
            ((ViewEventSource) view).setViewEventListener(this);
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                bindListeners(viewGroup.getChildAt(i));
            }
        }
    }

    public final ImageStateCache getImageStateCache() {
        return this.imageLoader;
    }

    /**
     * 解析模板资源地址
     *
     * @param resPath 资源路径
     * @return 解析后的地址
     */
    public final String resolveResource(String resPath) {
        // Resolves against the current templateId and dynamicData, so the result follows whatever
        // template is set at call time.
        return TemplateResourceManager.getInstance().resolveResPath(this.templateId, resPath, this.dynamicData);
    }

    public final ImageLoader getDataPresenter() {
        return this.dataPresenter;
    }

    /**
     * 打开模板资源流
     *
     * @param resPath 资源路径
     * @return 资源流
     */
    public final FilterInputStream openResourceStream(String resPath) {
        // Without dynamicData there is no template name to resolve against, so null is returned.
        if (this.dynamicData == null) {
            return null;
        }
        return TemplateResourceManager.getInstance().resolveTemplateRes(this.dynamicData.getTemplateName(), this.dynamicData.getExtraInfo(), resPath, this.dynamicData);
    }

    public final Picasso.Priority getLoadPriority() {
        return this.loadPriority;
    }

    public final void dispatchEvent(Event2 event) {
        this.eventBus.dispatch(event);
    }

    /**
     * Returns this node's own clone of the enter animation registered under name, creating it on
     * first use; it returns null for a null node, an empty name, or when no enter animation is
     * registered.
     */
    public final Animation getEnterAnimation(String name, VirtualNodeBase node) {
        Animation enter = null;
        if (node == null) {
            return null;
        }
        // Keying by node hash code keeps one clone per node, so two nodes do not share a running
        // animation object.
        String key = joinKey(name, "" + node.hashCode());
        if (key == null) {
            return null;
        }
        HashMap enterAnimations = this.enterAnimations;
        List<Animation> animations = this.animationsByName.get(name);
        if (animations != null && animations.size() >= 1) {
            enter = animations.get(0);
        }

        // The clone is made by calling clone reflectively on the stored template; if that gives
        // null, nothing is cached and the next call tries again.
        Animation cached = (Animation) enterAnimations.get(key);
        if (cached == null && enter != null) {
            cached = (Animation) ReflectUtils.invoke(enter, "clone");
            if (cached != null) {
                enterAnimations.put(key, cached);
            }
        }

        return cached;
    }

    /**
     * Wraps the data in a page-scoped Event2 and sends it through eventBus.
     */
    public final void fireEvent(String eventName, JSONObject data) {
        EventScope scope = EventScope.PAGE;
        Event2 event = new Event2(eventName, scope, this.context);
        event.setData(data);
        this.dispatchEvent(event);
    }

    /**
     * Value of globalId in the bound data, or null before any bind.
     */
    public final Object getGlobalId() {
        JSONObject data = this.data;
        if (data == null) {
            return null;
        }
        return data.opt("globalId");
    }

    /**
     * The handler is made with the no-argument Handler constructor, so it runs events on the
     * looper of the thread that first calls this; it holds the controller only through a weak
     * reference.
     */
    public final void postEventDelayed(Event2 event, long delayMillis) {
        if (this.delayHandler == null) {
            OwnerHandler delayHandler2 = new OwnerHandler();
            delayHandler2.owner = new WeakReference<>(this);
            this.delayHandler = delayHandler2;
        }

        Handler handler = this.delayHandler;
        // Wraps the handler and the event in a runnable posted after delayMillis; onDestroy and
        // prepareRefresh remove it if it has not run yet.
        handler.postDelayed(new androidx.camera.camera2.internal.k(handler, event, 2), delayMillis);
    }

    /**
     * The fallback adapter is not stored, so each call without a configured adapter returns a new
     * instance.
     */
    public final LayoutLoaderAdapter getListAdapter() {
        LayoutLoaderAdapter adapter = this.adapter;
        if (adapter != null) {
            return adapter;
        }
        return new LayoutLoaderAdapter();
    }

    /**
     * The renderer gets the new trace first, then the template name is synced between trace and
     * controller.
     */
    public final void setTrace(TraceManager.TraceContext trace) {
        this.trace = trace;

        DispatcherHolder presenter = this.renderer;
        if (presenter != null) {
            presenter.setTraceListener(trace);
        }

        if (trace != null) {
            String templateId = this.templateId;
            // A real template id is copied into the trace; a null or "default" id is replaced by
            // the trace's business name instead.
            if (templateId != null && !"default".equals(templateId)) {
                trace.setTemplateName(this.templateId);
            } else {
                this.setTemplateId(trace.getBusinessName());
            }
        }
    }

    public final FlashDrawableHolder getFlashConfig() {
        return this.flashConfig;
    }

    public final void setTemplateKey(String key) {
        this.templateKey = key;
    }

    public final DynamicMemoryStrategy getMemoryStrategy() {
        return this.memoryStrategy;
    }

    /** Whether the views of this layout show a snapshot (CountDownTextView then holds its zero text). */
    public final boolean getAttachSnapShot() {
        return this.attachSnapShot;
    }

    /**
     * Binds JSON to rootModel and returns the new virtual tree; a null argument binds as an empty
     * object. When the bind fails or cannot run, errorMessage is set and the previous rootNode,
     * possibly null, is returned unchanged.
     */
    public final VirtualNodeBase bindData(@Nullable JSONObject jsonData) {
        // View data is fetched before binding, so the bind and any later fn formatter see the
        // fresh values; getResourceCount reads the template once and caches the count.
        DataTunnel tunnelHelper = this.tunnel;
        if (tunnelHelper != null) {
            viewData = tunnelHelper.queryViewData(this.dynamicData, this.templateId, this.getResourceCount());
        }

        if (jsonData == null) {
            jsonData = new JSONObject();
        }

        this.data = jsonData;
        ViewNodeBinder dataBinder = this.dataBinder;
        if (dataBinder != null && this.rootModel != null) {
            try {
                ThreadUtils.recordUptime();
                this.rootNode = dataBinder.createRootViewNode(this, this.rootModel, jsonData);
            } catch (Throwable e) {
                // The assignment inside the argument list stores the exception message in
                // errorMessage while it is logged.
                Logger2.error("DynamicLayoutController", "Fail to bind data,%s", e, this.errorMessage = e.getMessage());
            }
        } else {
            this.errorMessage = "dataBinder = null or root = null";
        }

        return this.rootNode;
    }

    public final Taggable getVariableManager() {
        return this.variableManager;
    }

    public final void setDynamicData(DynamicData data) {
        this.dynamicData = data;
    }

    public final ListenerHolder getListenerHolder() {
        return this.listenerHolder;
    }

    /**
     * exposureType is a bit mask, and each set bit gets its own config with the same threshold,
     * delay and tag. Example: 5 sets bits 1 and 4, creating or updating the entries for keys 1 and
     * 4 while the other entries keep their values.
     */
    public final void setExposure(int exposureType, int threshold, int delayMillis, String tag) {
        SparseArray<ExposureConfig> exposureConfigs = this.exposureConfigs;
        if ((exposureType & 1) != 0) {
            ExposureConfig config = exposureConfigs.get(1);
            if (config == null) {
                config = new ExposureConfig();
                exposureConfigs.put(1, config);
            }
            config.threshold = threshold;
            config.delayMillis = delayMillis;
            config.tag = tag;
        }

        if ((exposureType & 2) != 0) {
            ExposureConfig config = exposureConfigs.get(2);
            if (config == null) {
                config = new ExposureConfig();
                exposureConfigs.put(2, config);
            }
            config.threshold = threshold;
            config.delayMillis = delayMillis;
            config.tag = tag;
        }

        if ((exposureType & 4) != 0) {
            ExposureConfig config = exposureConfigs.get(4);
            if (config == null) {
                config = new ExposureConfig();
                exposureConfigs.put(4, config);
            }
            config.threshold = threshold;
            config.delayMillis = delayMillis;
            config.tag = tag;
        }

        if ((exposureType & 8) != 0) {
            ExposureConfig config = exposureConfigs.get(8);
            if (config == null) {
                config = new ExposureConfig();
                exposureConfigs.put(8, config);
            }
            config.threshold = threshold;
            config.delayMillis = delayMillis;
            config.tag = tag;
        }

        if ((exposureType & 0x10) != 0) {
            ExposureConfig config = exposureConfigs.get(16);
            if (config == null) {
                config = new ExposureConfig();
                exposureConfigs.put(16, config);
            }
            config.threshold = threshold;
            config.delayMillis = delayMillis;
            config.tag = tag;
        }
    }

    /**
     * Works like getEnterAnimation but takes the second element of the list, so a list with a
     * single entry yields no exit animation.
     */
    public final Animation getExitAnimation(String name, VirtualNodeBase node) {
        Animation exit = null;
        if (node == null) {
            return null;
        }
        String key = joinKey(name, "" + node.hashCode());
        if (key == null) {
            return null;
        }
        HashMap exitAnimations = this.exitAnimations;
        List<Animation> animations = this.animationsByName.get(name);
        if (animations != null && animations.size() >= 2) {
            exit = animations.get(1);
        }

        Animation cached = (Animation) exitAnimations.get(key);
        if (cached == null && exit != null) {
            cached = (Animation) ReflectUtils.invoke(exit, "clone");
            if (cached != null) {
                exitAnimations.put(key, cached);
            }
        }

        return cached;
    }

    /**
     * Exposure reports are skipped while any side is negative, as it is initially, or while right
     * or bottom lies before left or top.
     */
    public final void setVisibleBounds(int left, int right, int top, int bottom) {
        this.visibleLeft = left;
        this.visibleRight = right;
        this.visibleTop = top;
        this.visibleBottom = bottom;
    }

    /**
     * Returns the parser's error message, or an empty string when there is no parser.
     */
    public final String getParserName() {
        TagNodeParser p = parser;
        return (p != null) ? p.getErrorMessage() : "";
    }

    public final void lock() {
        this.locked = true;
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final void freeze() {
        this.frozen = true;
    }

    public final int getExposureLimit() {
        return this.exposureLimit;
    }

    public final void setLoadPriority(Picasso.Priority priority) {
        this.loadPriority = priority;
    }

    public final String getLifecycleState() {
        return this.lifecycleState;
    }

    public final void setLithoHook(FlexboxImageLoader hook) {
    }

    public final TagNode getRootModel() {
        return rootModel;
    }

    public final void setMemoryStrategy(DynamicMemoryStrategy strategy) {
        this.memoryStrategy = strategy;
    }

    public final View getRootView() {
        return this.rootView;
    }

    public final void setVariableManager(Taggable manager) {
        this.variableManager = manager;
    }

    public final String getPageName() {
        return this.pageName;
    }

    /**
     * ListenerHolder forwards input to this listener; a plain CompletionListener only receives
     * onCancel.
     */
    public final void setListener(CompletionListener listener) {
        this.listenerHolder.listener = listener;
    }

    /**
     * The first extension whose supported tag names contain name wins, so the order of the
     * provider's list decides between overlapping extensions; null if none matches.
     */
    public final CustomTagExtension findExtension(String name) {
        CustomTagExtension extension = null;
        ExtensionConfig extConfig = this.extConfig;
        if (extConfig != null) {
            List<CustomTagExtension> extensions = extConfig.extensions;
            if (!CollectionUtils.isEmpty(extensions)) {
                for (CustomTagExtension item : extensions) {
                    if (item != null && item.getSupportedTagNames().contains(name)) {
                        extension = item;
                        break;
                    }
                }
            }
        }

        return extension;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final String getTemplateId() {
        return this.templateId;
    }

    public final void setExposureLimit(int limit) {
        this.exposureLimit = limit;
    }

    public final AppUtils2 getNetworkUtil() {
        return this.networkUtil;
    }

    /**
     * Also writes trace.sdkVersion: "false" for CREATE and "true" for any other state, such as
     * REFRESH_TAG from refresh.
     */
    public final void setLifecycleState(String state) {
        this.lifecycleState = state;
        if (this.trace != null) {
            if (!TextUtils.equals(state, "CREATE")) {
                this.trace.sdkVersion = "true";
            } else {
                this.trace.sdkVersion = "false";
            }
        }
    }

    /**
     * An empty path gives the global default. Otherwise the per-controller cache is tried, then a
     * load when a loader is set; a successful load is cached, while a failed one falls back to the
     * global default and is tried again on the next call.
     */
    public final Typeface getTypeface(String path) {
        if (TextUtils.isEmpty(path)) {
            return DynamicLayoutGlobals.getTypeface();
        }
        HashMap<String, Typeface> typefaces = this.typefaces;
        Typeface typeface = typefaces.get(path);
        if (typeface == null && this.typefaceLoader != null) {
            typeface = com.facebook.share.internal.c.n(path);
            if (typeface != null) {
                typefaces.put(path, typeface);
            }
        }

        return typeface == null ? DynamicLayoutGlobals.getTypeface() : typeface;
    }

    /**
     * Replacing the model does not reset resourceCount, because getResourceCount caches its first
     * answer.
     */
    public final void setRootModel(TagNode root) {
        this.rootModel = root;
        if (root instanceof NewDomTagNodeWrapper) {
            ((NewDomTagNodeWrapper) root).getClass();
        }
    }

    /**
     * Drops pending delayed events and the handler itself, clears templateKey, then calls
     * onPageConfigured on every entry of releasables; since the constructor added the controller
     * there, its own pending task, data and pending views are reset too.
     */
    @Override
    public final void onDestroy(FragmentActivity activity) {
        Handler handler = this.delayHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.delayHandler = null;
        }

        this.templateKey = null;
        for (PageConfigListener lifecycleListener : (CopyOnWriteArrayList<PageConfigListener>) releasables) {
            lifecycleListener.onPageConfigured(this);
        }
    }

    public final DispatcherHolder getPresenter() {
        return this.renderer;
    }

    /**
     * Moves the attach listener from the old root to the new one and strips node tags from the old
     * tree before switching. A null view clears rootView and returns, leaving no attach listener
     * registered.
     */
    public final void setRootView(View view) {
        View current = this.rootView;
        if (current != null) {
            View.OnAttachStateChangeListener listener = this.attachListener;
            if (listener != null) {
                current.removeOnAttachStateChangeListener(listener);
            }

            View previous = this.rootView;
            if (previous != null) {
                clearTagData(previous);
            }
        }

        this.rootView = view;
        this.bindListeners(view);
        if (view == null) {
            return;
        }

        // The listener is created only once and reused for every later root view.
        if (this.attachListener == null) {
            this.attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public final void onViewAttachedToWindow(View attachedView) {
                    DynamicLayoutController controller = DynamicLayoutController.this;
                    // Pending work runs before AttachEvent is dispatched, so subscribers see it
                    // already done.
                    controller.runPendingAttach();
                    controller.dispatchEvent(new AttachEvent(controller.context));
                }

                @Override
                public final void onViewDetachedFromWindow(View detachedView) {
                    DynamicLayoutController controller = DynamicLayoutController.this;
                    controller.dispatchEvent(new DetachEvent(controller.context));
                }
            };
        }

        // Removing before adding keeps a view that is set twice from getting two registrations.
        view.removeOnAttachStateChangeListener(this.attachListener);
        view.addOnAttachStateChangeListener(this.attachListener);
        // Runs pending work now in case the view is already attached and no attach callback will
        // come.
        this.runPendingAttach();
    }

    /**
     * Registers the subscriber with eventBus, the same as addEventSubscriber.
     */
    @Override
    public final void handleEvent(EventSubscriber listener) {
        addEventSubscriber(listener);
    }

    public final void addEventSubscriber(EventSubscriber listener) {
        EventDispatcher eventDispatcher = this.eventBus;
        if (eventDispatcher != null) {
            eventDispatcher.addListener(listener);
        }
    }

    /**
     * Only a null value triggers the fallback; an empty string from the provider is returned as it
     * is.
     */
    public final String getStoredValue(String key) {
        ValueProvider pikeService = this.pikeService;
        String value;
        if (pikeService != null) {
            value = pikeService.getValue(key);
        } else {
            value = null;
        }
        if (value == null) {
            return this.variableStore.getValue(key);
        }
        return value;
    }

    public final void setPageName(String name) {
        this.pageName = name;
    }

    /**
     * Only code 0 starts exposure, and it is treated as a list, so the view itself is skipped and
     * only its descendants report; other codes are ignored.
     */
    @Override
    public final void onViewEvent(int i, View view) {
        if (i == 0) {
            this.scheduleExposure(view, true);
        }
    }

    public final ViewEngine2 getComponentFactory() {
        return this.componentFactory;
    }

    public final void markRendered() {
        this.rendered = true;
    }

    @Override
    public final void onResume(FragmentActivity activity) {
    }

    public final VirtualNodeBase getRootNode() {
        return rootNode;
    }

    public final void setDataSource(DynamicContext source) {
        this.dataSource = source;
    }

    /**
     * Returns the first registry factory whose supported tag names contain name; unlike
     * findProcessorByName, there is no second source to fall back to.
     */
    public final ProcessorFactory findProcessor(String name) {
        ExtensionRegistry registry = this.extensionRegistry;
        if (registry != null) {
            List<ProcessorFactory> processors = registry.processorList;
            if (!CollectionUtils.isEmpty(processors)) {
                for (ProcessorFactory factory : processors) {
                    if (factory != null) {
                        List<String> supportedTagNames = factory.getSupportedTagNames();
                        if (supportedTagNames != null && supportedTagNames.contains(name)) {
                            return factory;
                        }
                    }
                }
                return null;
            }
        }

        return null;
    }

    /**
     * Changing the id after setTrace does not update the trace's template name.
     */
    public final void setTemplateId(String templateId) {
        this.templateId = templateId;
        TagNode root = this.rootModel;
        if (root instanceof NewDomTagNodeWrapper) {
            ((NewDomTagNodeWrapper) root).getClass();
        }
    }

    /**
     * Registers the given listener, not this controller, for the activity callbacks of the
     * context.
     */
    @Override
    public final void onLifecycleEvent(EmptyLifecycleListener listener) {
        ActivityLifeCycleUtil.registerActivityListener(this.context, listener);
    }

    public final boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    /**
     * Copies the entries into the cache; an incoming entry replaces a cached one for the same
     * path.
     */
    public final void addTypefaces(HashMap<String, Typeface> hm) {
        this.typefaces.putAll(hm);
    }

    public final boolean hasRootNode() {
        return rootNode != null;
    }

    public final void setTypefaceLoader(com.facebook.share.internal.c typefaceLoader) {
        this.typefaceLoader = typefaceLoader;
    }

    /**
     * Resets per-page state; it is reached from onDestroy through releasables.
     */
    @Override
    public final void onPageConfigured(DynamicLayoutController controller) {
        this.pendingTask = null;
        this.data = null;
        this.pendingViews.clear();
    }

    public final void touchLock() {
        this.phoneLock.getClass();
    }

    /**
     * The presenter must be non-null; it receives the current trace at once, which may still be
     * null.
     */
    public final void setRenderer(DispatcherHolder presenter) {
        this.renderer = presenter;
        presenter.setTraceListener(this.trace);
    }

    @Override
    public final void onPause(FragmentActivity activity) {
    }

    public final boolean isNotLocked() {
        return !this.locked;
    }

    /**
     * A null factory is ignored and the current one is kept.
     */
    public final void setComponentFactory(ViewEngine2 factory) {
        if (factory != null) {
            this.componentFactory = factory;
        }
    }

    /**
     * Empty names are ignored. Both slots are always stored, even when null, so exit stays at
     * index 1; registering a name again replaces the templates but leaves the clones already
     * cached in enterAnimations and exitAnimations.
     */
    public final void setAnimations(String name, Animation enter, Animation exit) {
        if (!TextUtils.isEmpty(name)) {
            ArrayList<Animation> animations = new ArrayList<>();
            animations.add(enter);
            animations.add(exit);
            if (this.animationsByName == null) {
                this.animationsByName = new HashMap<>();
            }

            this.animationsByName.put(name, animations);
        }
    }

    public final boolean isNotFrozen() {
        return !this.frozen;
    }

    public final void clearRootNode() {
        rootNode = null;
    }

    /**
     * Adds each listener at most once; onDestroy later notifies it along with the rest of
     * releasables.
     */
    public final void addListener(CountDownModel listener) {
        CopyOnWriteArrayList releasables = this.releasables;
        if (releasables.contains(listener)) {
            return;
        }
        releasables.add(listener);
    }

    public final boolean isRefreshAllowed() {
        return this.refreshAllowed;
    }

    /**
     * With page scope on, the event bus is handed to the page controller of the context when one
     * exists; otherwise it is attached to the global dispatcher. Under AGGRESSIVE, activity
     * callbacks are then stopped and every collected Releasable is released and forgotten.
     */
    public final void registerPageCallbacks() {
        boolean pageScope = DynamicLayoutConfig.isPageScopeEnabled();
        EventDispatcher eventDispatcher = this.eventBus;
        Context context = this.context;
        if (pageScope) {
            if (PageController.getOrCreate(context) != null) {
                PageController.finishEvent(eventDispatcher);
            }
        } else {
            eventDispatcher.attach(GlobalEventDispatcher.getInstance());
        }

        DynamicMemoryStrategy strategy = this.memoryStrategy;
        DynamicMemoryStrategy aggressive = DynamicMemoryStrategy.AGGRESSIVE;
        if (strategy == aggressive) {
            ActivityLifeCycleUtil.unregisterActivityListener(context, this);
        }

        if (this.memoryStrategy == aggressive) {
            CopyOnWriteArrayList<Releasable> releasableList = this.releasableList;
            for (Releasable releasable : releasableList) {
                releasable.release();
            }

            releasableList.clear();
        }
    }

    /**
     * Outside AGGRESSIVE nothing is recorded, so registerPageCallbacks has nothing to release
     * later; a listener already present is not added twice.
     */
    public final void addReleasable(PrefetchHelper.ScrollPrefetchListener listener) {
        if (this.memoryStrategy == DynamicMemoryStrategy.AGGRESSIVE) {
            CopyOnWriteArrayList<Releasable> releasableList = this.releasableList;
            if (releasableList.contains(listener)) {
                return;
            }
            releasableList.add(listener);
        }
    }

    public final boolean isBound() {
        return this.rendered;
    }

    /**
     * Without a tunnel nothing happens; otherwise view data is fetched again and the tree is
     * rebound with refreshAll false.
     */
    public final void refreshData() {
        DataTunnel httpDataTunnel = tunnel;
        if (httpDataTunnel != null) {
            viewData = httpDataTunnel.queryViewData(dynamicData, templateId, getResourceCount());
            rebindData(false);
        }
    }

    public final void addPendingTag(String tag) {
        pendingTags.add(tag);
    }

    /**
     * resetCoord is true for delayed tasks, which check the threshold and bounds again because
     * these may have changed since scheduling; immediate reports skip this check. forceReport
     * becomes walkExposure's skipSelf, so the starting view itself is not reported, and errors in
     * the walk are logged, not thrown.
     */
    public final void reportExposure(View rootView, boolean resetCoord, int exposureType, int validRatio, String tag, boolean forceReport) {
        if (resetCoord) {
            if (validRatio < 0) {
                return;
            }
            if (this.visibleLeft < 0 || this.visibleRight < 0 || this.visibleTop < 0 || this.visibleBottom < 0
                    || this.visibleRight < this.visibleLeft || this.visibleBottom < this.visibleTop) {
                return;
            }
        }
        try {
            this.walkExposure(rootView, this.visibleLeft, this.visibleTop, this.visibleRight, this.visibleBottom, exposureType, validRatio, tag, forceReport, false);
        } catch (Throwable e) {
            Logger2.error("DynamicLayoutController", "Fail to notify exposure change", e);
        }
    }

    /**
     * Read once from the template's hasResource attribute through ValueConvertUtil.optInt with 0
     * as the default, and 0 when the attribute or the model is missing; the result is cached even
     * when rootModel was still null, and nothing in this class resets the flag.
     */
    public final int getResourceCount() {
        if (this.resourceChecked) {
            return this.resourceCount;
        }
        TagNode root = this.rootModel;
        if (root != null) {
            JsonValueModel hasResource = root.findAttribute("hasResource");
            if (hasResource != null) {
                this.resourceCount = ValueConvertUtil.optInt(0, hasResource.getStringValue(this));
            }
        }

        this.resourceChecked = true;
        return this.resourceCount;
    }

    /**
     * 只要存在一个有效的曝光配置，就为全部曝光类型立即上报或延迟调度曝光。
     */
    public final void scheduleExposure(View view, boolean isList) {
        // The first config with a non-negative threshold and delay acts only as a gate: once one
        // is found, every flag is handled with its own config and the method returns, even when
        // the bounds check fails and nothing is scheduled.
        SparseArray<ExposureConfig> exposureConfigs = this.exposureConfigs;
        int count = exposureConfigs.size();
        for (int i = 0; i < count; i++) {
            ExposureConfig conf = exposureConfigs.valueAt(i);
            if (conf != null && conf.threshold >= 0 && conf.delayMillis >= 0) {
                if (this.visibleLeft >= 0 && this.visibleRight >= 0 && this.visibleTop >= 0 && this.visibleBottom >= 0
                        && this.visibleRight >= this.visibleLeft && this.visibleBottom >= this.visibleTop) {
                    // A null view stands for the whole root view.
                    if (view == null) {
                        view = this.rootView;
                    }
                    int[] exposureFlags = EXPOSURE_FLAGS;
                    for (int flagIndex = 0; flagIndex < 5; flagIndex++) {
                        int exposureFlag = exposureFlags[flagIndex];
                        ExposureConfig config = exposureConfigs.get(exposureFlag);
                        if (config != null && config.threshold >= 0) {
                            // A delay of 0 reports at once, a negative delay leaves that flag out,
                            // and a positive delay replaces any earlier task for the flag.
                            if (config.delayMillis == 0) {
                                this.reportExposure(view, false, exposureFlag, config.threshold, config.tag, isList);
                            } else if (config.delayMillis > 0) {
                                HashMap<View, SparseArray<ExposureTask>> pendingExposures = this.pendingExposures;
                                // For the root view, the flag's pending task is cancelled on every
                                // view, since a walk from the root covers them all; for another
                                // view, that view's record set is dropped and its task for this
                                // flag cancelled.
                                if (view == this.rootView) {
                                    for (SparseArray<ExposureTask> records : pendingExposures.values()) {
                                        ExposureTask record = records.get(exposureFlag);
                                        if (record != null) {
                                            record.cancelled = true;
                                            this.mainHandler.removeCallbacks(record);
                                        }
                                    }
                                } else {
                                    SparseArray<ExposureTask> removeResult = pendingExposures.remove(view);
                                    if (removeResult != null) {
                                        ExposureTask record = removeResult.get(exposureFlag);
                                        if (record != null) {
                                            record.cancelled = true;
                                            this.mainHandler.removeCallbacks(record);
                                        }
                                    }
                                }
                                // Example: flag 2 with delay 500 on view V posts a task that calls
                                // reportExposure 500 ms later and files it under pendingExposures
                                // for V at key 2.
                                SparseArray<ExposureTask> existsRecord = pendingExposures.get(view);
                                if (existsRecord == null) {
                                    existsRecord = new SparseArray<>(5);
                                    pendingExposures.put(view, existsRecord);
                                }

                                // The task holds the controller and the view weakly, so a pending
                                // task does not keep them alive and does not report after either
                                // is collected.
                                ExposureTask task = new ExposureTask();
                                task.owner = new WeakReference<>(this);
                                task.viewRef = new WeakReference<>(view);
                                task.exposureType = exposureFlag;
                                task.exposureConfig = config;
                                task.forceReport = isList;

                                this.mainHandler.postDelayed(task, config.delayMillis);
                                existsRecord.put(exposureFlag, task);
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Hooks eventBus into the page controller and, unless AGGRESSIVE, registers for activity
     * callbacks such as onDestroy.
     */
    public final void bindPageController(PageController controller) {
        if (controller != null) {
            controller.attachTo(this.eventBus);
        }
        if (this.memoryStrategy != DynamicMemoryStrategy.AGGRESSIVE) {
            ActivityLifeCycleUtil.registerActivityListener(this.context, this);
        }
    }

    public final void scheduleLayoutExposure(FrameLayout view) {
        this.scheduleExposure(view, false);
    }

    /**
     * Checks only against flag 1's threshold, and needs a non-empty rect and a visible area of
     * positive width and height, which is stricter than scheduleExposure, where zero size passes.
     */
    public final boolean isRectExposed(Rect rect) {
        ExposureConfig config = this.exposureConfigs.get(1);
        if (!rect.isEmpty() && config != null) {
            int threshold = config.threshold;
            if (threshold >= 0 && this.visibleTop >= 0 && this.visibleBottom > this.visibleTop
                    && this.visibleLeft >= 0 && this.visibleRight > this.visibleLeft) {
                return ViewVisibility.isRectVisible(rect.left, rect.top, rect.right, rect.bottom,
                        this.visibleLeft, this.visibleTop, this.visibleRight, this.visibleBottom, threshold);
            }
        }
        return false;
    }

    /**
     * Walks the subtree depth first. A hidden or detached view ends the walk for its whole
     * subtree, as does a zero-sized view whose node has skipEmptySize; children are walked with
     * skipSelf false, so only the starting view can be skipped.
     */
    public final void walkExposure(View view, int left, int top, int right, int bottom, int exposureType, int validRatio, String tag, boolean skipSelf, boolean useGlobalRect) {
        if (view != null && view.getVisibility() == View.VISIBLE && view.getParent() != null) {
            TraceManager.TraceContext trace = this.trace;
            if (trace != null) {
                trace.markExposure();
            }
            // A ratio of 0 or less counts every view as matching and, outside global-rect mode, as
            // visible.
            boolean noRatio = validRatio <= 0;
            boolean ratioMatched = noRatio || ViewVisibility.isPercentVisible(validRatio, view);
            // In global-rect mode, visibility in the window decides, and the configured visible
            // bounds are not used.
            boolean visible = useGlobalRect ? view.getGlobalVisibleRect(new Rect())
                    : noRatio || ViewVisibility.isViewVisible(view, left, top, right, bottom, validRatio, this.location);
            Object nodeData = view.getTag(DynamicLayoutViewIds.dynamic_layout_tag_data);
            if ((nodeData instanceof StyledViewNode ? ((StyledViewNode) nodeData).skipEmptySize : false)
                    && (view.getWidth() == 0 || view.getHeight() == 0)) {
                return;
            }
            if (!skipSelf && ratioMatched && visible) {
                ElementModel reportModel;
                TagNode node;
                // Trace data set on the view takes precedence over the node tag as the source of
                // node and model.
                if (view.getTag(DynamicLayoutViewIds.dynamic_layout_trace_data) != null) {
                    NodeSnapshot traceData = (NodeSnapshot) view.getTag(DynamicLayoutViewIds.dynamic_layout_trace_data);
                    node = traceData.root;
                    reportModel = traceData.model;
                } else {
                    Object viewTag = view.getTag(DynamicLayoutViewIds.dynamic_layout_tag_data);
                    if (viewTag instanceof StyledViewNode) {
                        VirtualNodeBase viewNode = (StyledViewNode) viewTag;
                        node = viewNode.tagNode;
                        reportModel = node != null ? node.getTag() : null;
                    } else {
                        reportModel = null;
                        node = null;
                    }
                }
                if (node != null && reportModel != null) {
                    // Each bit fires its own reports: bit 1 sends codes 1, 5 and 6, bit 2 code 3,
                    // bit 4 code 7, bit 8 code 8, and bit 16 the three module exposures;
                    // getExposureText maps these codes back to flags.
                    if ((exposureType & 1) != 0) {
                        ReportUtil.reportWithType(node, this.data, this, 3, 1, reportModel.getSeeMgeReport(), tag);
                        ReportUtil.reportWithType(node, this.data, this, 3, 5, reportModel.getSeeMge2Report(), tag);
                        ReportUtil.reportWithType(node, this.data, this, 3, 6, reportModel.getSeeMge4Report(), tag);
                    }
                    if ((exposureType & 2) != 0) {
                        ReportUtil.reportWithType(node, this.data, this, 3, 3, reportModel.getSeeAdReport(), tag);
                    }
                    if ((exposureType & 4) != 0) {
                        ReportUtil.reportWithType(node, this.data, this, 3, 7, reportModel.getSeeCustomTrace(), tag);
                    }
                    if ((exposureType & 8) != 0) {
                        ReportUtil.reportWithType(node, this.data, this, 3, 8, reportModel.getSeeBaReport(), tag);
                    }
                    if ((exposureType & 0x10) != 0) {
                        DynamicReportUtils.reportExpose(3, this, node, reportModel.getModuleView(), this.data);
                        DynamicReportUtils.reportExpose(7, this, node, reportModel.getModuleAdView(), this.data);
                        DynamicReportUtils.reportExpose(6, this, node, reportModel.getModuleCustomView(), this.data);
                    }
                }
            }
            if (view instanceof ViewGroup) {
                // 此类容器内的子视图按全局可见区域判断曝光
                if (view instanceof ExposureViewGroup) {
                    // Once set, global-rect mode stays on for every deeper level of this subtree.
                    useGlobalRect = true;
                }
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    walkExposure(viewGroup.getChildAt(i), left, top, right, bottom, exposureType, validRatio, tag, false, useGlobalRect);
                }
            }
        }
    }

    /**
     * Both createComponent variants build from the current rootNode, so they reflect the last
     * successful bindData.
     */
    public final Object createComponent() {
        return this.componentFactory.createComponent(this, this.rootNode);
    }

    public final boolean handleEvent(Event2 event) {
        return this.eventBus.handleByDelegate(event);
    }

    public final Object createComponentAt(int index) {
        return this.componentFactory.createComponent(this, this.rootNode, index, -1, true);
    }

    public final void scheduleListExposure(RecyclerView view) {
        this.scheduleExposure(view, true);
    }

    /**
     * The list's scroll states (0 idle, 1 dragging, 2 settling) are the view event codes.
     */
    public final void onScrollStateChanged(int newState, RecyclerView view) {
        // A list reaching idle (state 0) therefore starts exposure for its visible children.
        this.onViewEvent(newState, view);
    }

    /**
     * 创建绑定到当前控制器的根视图。
     *
     * @param width  视图宽度
     * @param height 视图高度
     */
    public final View createView(int width, int height) {
        // Factory failures are logged with the template id and key, and the previous rootView is
        // returned; on success the new view goes through setRootView.
        ViewEngine2 factory = this.componentFactory;
        if (factory != null) {
            try {
                this.setRootView(factory.createView(this, this.rootNode, width, height, null, false));
            } catch (Exception e) {
                Logger2.logException(TemplateException.create(this.templateId, this.templateKey, e));
            }
        }

        return this.rootView;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final TraceManager.TraceContext getTrace() {
        return this.trace;
    }

    /**
     * Parses the stream into rootModel through setRootModel; with no parser or on an error, the
     * previous model is returned. The parser reads the second element of the pair that
     * StreamBuffer returns.
     */
    public final TagNode parseStream(InputStream inputStream) {
        try {
            InputStream buffered = (InputStream) StreamBuffer.bufferStream(inputStream).second;
            if (this.parser != null) {
                ThreadUtils.recordUptime();
                setRootModel(parser.parse(buffered));
            }
        } catch (Throwable e) {
            Logger2.error("DynamicLayoutController", "Fail to parse xml", e);
        }

        return this.rootModel;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * When the tree has navigation bindings, the root node is bound again with its own data first.
     * A RefreshTask is then posted to the main looper even when already on it, so it runs after
     * the current work. Nothing happens without a rootNode.
     */
    public final void rebindData(boolean refreshAll) {
        VirtualNodeBase temp = this.rootNode;
        if (temp != null) {
            TagNode tagNode = temp.tagNode;
            if (tagNode != null && hasBoundChild(tagNode)) {
                VirtualNodeBase current = this.rootNode;
                ViewNodeBinder.bindViewNode(this, current.data, current);
            }

            new Handler(Looper.getMainLooper()).post(new RefreshTask(0, refreshAll, this));
        }
    }

    public final JSONObject getData() {
        return this.data;
    }

    /**
     * 根视图已挂载到窗口时，执行待处理任务。
     */
    public final void runPendingAttach() {
        if (this.pendingTask != null) {
            View view = this.rootView;
            // Pending work runs only once the root is attached; otherwise it waits for the attach
            // listener.
            if (view != null && view.isAttachedToWindow()) {
                this.pendingTask.run();
                this.pendingTask = null;
            }
        }
    }

    public final String getTemplateKey() {
        return this.templateKey;
    }

    /**
     * Only with a bound tree: marks the lifecycle as REFRESH_TAG, which also sets
     * trace.sdkVersion, resets the trace timers and records the state as the last input without
     * calling the listener.
     */
    public final void refresh() {
        if (this.rootNode != null) {
            this.setLifecycleState("REFRESH_TAG");
            TraceManager.TraceContext trace = this.trace;
            if (trace != null) {
                trace.resetTimers();
            }
            this.listenerHolder.lastInput = "REFRESH_TAG";
        }
    }

    /**
     * Looks up a formatter by name in three stages: the registry's extensionList, then the
     * processors of extConfig, then the built-in "fn", which is a new FunctionProcessor over the
     * current viewData on every call. Every registry item is cast to TextFormatter, so the list
     * must hold only formatters.
     */
    public final TextFormatter findProcessorByName(String name) {
        TextFormatter result = null;
        ExtensionRegistry registry = this.extensionRegistry;
        if (registry != null) {
            ArrayList extensions = registry.extensionList;
            if (!CollectionUtils.isEmpty(extensions)) {
                for (Object item : extensions) {
                    TextFormatter formatter = (TextFormatter) item;
                    if (formatter != null && TextUtils.equals(formatter.getName(), name)) {
                        result = formatter;
                        break;
                    }
                }
            }
        }

        if (result != null) {
            return result;
        }

        ExtensionConfig config = this.extConfig;
        if (config != null) {
            List<TextFormatter> processors = config.processors;
            if (!CollectionUtils.isEmpty(processors)) {
                for (TextFormatter formatter : processors) {
                    if (formatter != null && TextUtils.equals(formatter.getName(), name)) {
                        return formatter;
                    }
                }
            }
        }

        if (TextUtils.equals("fn", name)) {
            return new FunctionProcessor(new SystemClock2(this), this.context, this.viewData);
        }

        return null;
    }

    /**
     * Builds a new registry; its lists are filled from the static c and d calls only when source
     * is non-null, so a null source leaves both lists null.
     */
    public final void setExtensionRegistry(com.google.mlkit.vision.text.internal.l source) {
        ExtensionRegistry registry = new ExtensionRegistry();
        if (source != null) {
            registry.extensionList = com.google.mlkit.vision.text.internal.l.c();
            registry.processorList = com.google.mlkit.vision.text.internal.l.d();
        }

        this.extensionRegistry = registry;
    }

    /**
     * Holds the controller weakly, so delayed events posted by postEventDelayed do not keep it
     * alive.
     */
    public static final class OwnerHandler extends Handler {
        public WeakReference<DynamicLayoutController> owner;
    }

    public interface InputListener extends CompletionListener {
        boolean onInput(String input);
    }

    public interface CompletionListener {
        void onCancel();
    }

    /**
     * onCancel is routed through onInput(null), so both paths record lastInput. Example: with a
     * plain CompletionListener set, onInput("x") stores "x", calls its onCancel and returns false.
     */
    public static final class ListenerHolder implements InputListener {
        public CompletionListener listener;
        public String lastInput;

        @Override
        public final void onCancel() {
            this.onInput(null);
        }

        @Override
        public final boolean onInput(String input) {
            this.lastInput = input;
            CompletionListener temp = this.listener;
            boolean result;
            if (temp instanceof InputListener) {
                result = ((InputListener) temp).onInput(input);
            } else {
                if (temp != null) {
                    temp.onCancel();
                }
                result = false;
            }

            return result;
        }
    }

    /**
     * Extension注册表，用于按名称或标签查找处理器
     */
    public static final class ExtensionRegistry {
        public ArrayList extensionList;
        public List<ProcessorFactory> processorList;
    }

    /**
     * Defaults the image presenter, network helper and HTTP client from the context; everything
     * else stays null unless set.
     */
    public static final class Builder {
        public ValueProvider pikeService;
        public IDynamicReporter reporter;
        public com.google.mlkit.vision.text.internal.e tunnelOptions;
        public FlashDrawableHolder flashConfig;
        public LayoutLoaderAdapter adapter;
        public final Context context;
        public ImageLoader dataPresenter;
        public AppUtils2 networkUtil;
        public HttpRequester httpClient;

        public Builder(Context context) {
            this.context = context;
            this.dataPresenter = new PicassoImageLoader(context);
            this.networkUtil = new AppUtils2();
            this.httpClient = new MapiHttpRequester(context);
        }

        /**
         * Copies the builder's collaborators into a new controller with a fresh parser; a tunnel
         * is created only when tunnel options were set, and variableManager starts null.
         */
        public final DynamicLayoutController build() {
            DynamicLayoutController controller = new DynamicLayoutController(this.context);
            controller.parser = new TagNodeParser();
            synchronized (controller) {
            }
            controller.pikeService = this.pikeService;
            controller.variableManager = null;
            controller.dataPresenter = this.dataPresenter;
            controller.httpClient = this.httpClient;
            controller.reporter = this.reporter;
            controller.networkUtil = this.networkUtil;
            com.google.mlkit.vision.text.internal.e options = this.tunnelOptions;
            if (options != null) {
                controller.tunnel = new DataTunnel(options);
            }

            controller.flashConfig = this.flashConfig;
            controller.adapter = this.adapter;
            return controller;
        }

        public final void setReporter(IDynamicReporter reporter) {
            this.reporter = reporter;
        }

        public final void setHttpClient(HttpRequester httpClient) {
            this.httpClient = httpClient;
        }

        public final void setDataPresenter(ImageLoader dataPresenter) {
            this.dataPresenter = dataPresenter;
        }

        public final void setAdapter(LayoutLoaderAdapter adapter) {
            this.adapter = adapter;
        }

        public final void setFlashConfig(FlashDrawableHolder flashConfig) {
            this.flashConfig = flashConfig;
        }

        /**
         * The value set here becomes the tunnel options that build turns into a DataTunnel.
         */
        public final void setExtensions(com.google.mlkit.vision.text.internal.e extensions) {
            this.tunnelOptions = extensions;
        }

        public final void setNetworkUtil(AppUtils2 networkUtil) {
            this.networkUtil = networkUtil;
        }

        public final void setPikeService(ValueProvider pikeService) {
            this.pikeService = pikeService;
        }
    }

    /**
     * Delayed exposure report for one view and flag; run reports once, then prunes the view's
     * cancelled and finished tasks.
     */
    public static final class ExposureTask implements Runnable {
        public WeakReference<DynamicLayoutController> owner;
        public WeakReference<View> viewRef;
        public int exposureType;
        public ExposureConfig exposureConfig;
        /**
         * Set by scheduleExposure when a newer task replaces this one; run checks it first.
         */
        public boolean cancelled;
        public boolean done;
        public boolean forceReport;

        @Override
        public final void run() {
            if (!this.cancelled && !this.done) {
                DynamicLayoutController owner = this.owner.get();
                View view = this.viewRef.get();
                if (owner != null && view != null) {
                    ExposureConfig config = this.exposureConfig;
                    int threshold;
                    String tag;
                    // Without a config, the threshold -1 makes reportExposure return at once.
                    if (config != null) {
                        threshold = config.threshold;
                        tag = config.tag;
                    } else {
                        threshold = -1;
                        tag = "";
                    }

                    owner.reportExposure(view, true, this.exposureType, threshold, tag, this.forceReport);
                }

                // Marked done even when the view or controller was gone, so a later run does
                // nothing.
                this.done = true;
                if (owner != null) {
                    // 清理已取消或已执行的任务
                    HashMap<View, SparseArray<ExposureTask>> pendingExposures = owner.pendingExposures;
                    SparseArray<ExposureTask> records = pendingExposures.get(view);
                    if (records != null) {
                        int size = records.size();
                        int i = 0;
                        // After removeAt, the same index holds the next record, so i only advances
                        // past records that are kept.
                        while (i < size) {
                            ExposureTask record = records.valueAt(i);
                            if (record != null && (record.cancelled || record.done)) {
                                records.removeAt(i);
                                size = records.size();
                                continue;
                            }
                            i++;
                        }
                        // Empty record sets are removed so the map does not keep views that have
                        // no pending tasks.
                        if (records.size() == 0) {
                            pendingExposures.remove(view);
                        }
                    }
                }
            }
        }
    }

    public static final class ExtensionConfig {
        public List<CustomTagExtension> extensions;
        public List<TextFormatter> processors;
    }

    /**
     * -1 means unset: scheduleExposure only uses a config whose threshold is at least 0, and a
     * delay of 0 reports at once.
     */
    public final class ExposureConfig {
        public int threshold = -1;
        public int delayMillis = -1;
        public String tag = null;
    }

    // ==================== 生命周期辅助 ====================

    /** Whether images of a view built ahead of time are decoded before it is shown. */
    public boolean imagePreRender;

    /** Items a list node measures up front when the template gives no estimate. */
    public int defaultMeasureCount = 3;

    public final void setImagePreRender(boolean imagePreRender) {
        this.imagePreRender = imagePreRender;
    }

    public final int getDefaultMeasureCount() {
        return this.defaultMeasureCount;
    }

    /**
     * Counts an expression evaluation for the trace of the current run.
     */
    public final void onVariableEvaluate() {
        TraceManager.TraceContext trace = this.trace;
        // A negative allCalcCount turns counting off.
        if (trace != null && trace.allCalcCount >= 0) {
            trace.allCalcCount++;
        }
    }

    /**
     * Under the aggressive memory strategy the views keep snapshots of their nodes, so the bound
     * node tree is dropped once the views exist.
     */
    public final void pruneMemory() {
        clearRootNode();
    }

    /**
     * Before a refresh, delayed events of the old data are dropped and the pending views cleared.
     */
    public final void prepareRefresh() {
        // Unlike onDestroy, this keeps the handler, so postEventDelayed reuses it.
        Handler handler = this.delayHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.pendingViews.clear();
    }

    /**
     * Detaches the controller from the context that hosts it; null detaches it from any.
     */
    public final void setHost(DynamicContext host) {
        // Only replaces dataSource, which getCoreData reads.
        setDataSource(host);
    }

    /**
     * Frees what the controller loaded for rendering: typefaces, animations and the node tree.
     */
    public final void releaseResources() {
        // Typefaces are loaded again by getTypeface on next use; animations must be registered
        // again with setAnimations, which reuses the cleared map.
        this.typefaces.clear();
        this.animationsByName.clear();
        this.enterAnimations.clear();
        this.exitAnimations.clear();
        this.pendingViews.clear();
        clearRootNode();
    }

}
