/*
 * Holds the runtime state of one script-driven page: a ContextWrapper over an activity or the
 * application that owns the host thread, the message queues, the bridge registry, the UI manager
 * and the fan-out of lifecycle events. The constructor gathers view managers and bridge APIs from
 * the packages and plugins, starts the host thread and builds the queues. loadBundle then loads
 * the native library and fetches the bundle side by side, and BundleLoadCallback joins the two
 * answers. launch makes the host interface, and runBundle sends the start message only once both
 * the bundle and the host exist, so the two may finish in either order. destroy and reload drop
 * the host, and destroy tears down the UI manager, the queues and the callbacks.
 */
package com.meituan.android.recce.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.internationalBase.neo.recce.packages.ExtraPackage;
import com.meituan.android.recce.RecceGlobalRegistry;
import com.meituan.android.recce.RecceInstance.BufferingExceptionHandler;
import com.meituan.android.recce.RecceInstance.DeferredCallback;
import com.meituan.android.recce.RecceInstance;
import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.bridge.BridgeRegistry;
import com.meituan.android.recce.bridge.JsApi;
import com.meituan.android.recce.common.bridge.msi.RecceMsiBridgeHandler;
import com.meituan.android.recce.exception.Assertions;
import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;
import com.meituan.android.recce.host.HostImplement;
import com.meituan.android.recce.host.HostInterface;
import com.meituan.android.recce.host.HostThread;
import com.meituan.android.recce.host.RecceBridgeHandler;
import com.meituan.android.recce.host.binary.BinWriter;
import com.meituan.android.recce.lifecycle.LifecycleState;
import com.meituan.android.recce.lifecycle.PluginNotifier;
import com.meituan.android.recce.lifecycle.RecceActivityLifecycleCallbacks;
import com.meituan.android.recce.lifecycle.VisibilityListener;
import com.meituan.android.recce.offline.loader.BundleLoader;
import com.meituan.android.recce.plugin.PluginRegistry;
import com.meituan.android.recce.plugin.ReccePlugin;
import com.meituan.android.recce.so.loader.RecceSoLoader;
import com.meituan.android.recce.statistics.RecceStatistics;
import com.meituan.android.recce.utils.RecceSuppressFBWarnings;
import com.meituan.android.recce.utils.ThreadUtils;
import com.meituan.android.recce.views.annotation.ThreadConfined;
import com.meituan.android.recce.views.base.RecceLifecycleEventListener;
import com.meituan.android.recce.views.base.module.RecceUIManagerModule;
import com.meituan.android.recce.views.base.pkg.RecceCorePackage;
import com.meituan.android.recce.views.base.pkg.ReccePackage;
import com.meituan.android.recce.views.base.queue.RecceMessageQueueThread;
import com.meituan.android.recce.views.base.queue.RecceQueueConfigurationImpl;
import com.meituan.android.recce.views.base.queue.RecceQueueConfigurationSpec;
import com.meituan.android.recce.views.base.root.IRecceRootView;
import com.meituan.android.recce.views.base.viewmanager.RecceViewManager;
import com.meituan.android.recce.views.tti.TTIData;
import com.meituan.android.recce.views.tti.TTIReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Many RecceContextHost answers come from the attached instance when one is set, and fall back to
 * businessContext or a default when instance is null.
 */
public class RecceContext extends ContextWrapper implements RecceContextHost {
  public static final int NO_ERROR = 0;
  private static final String HOST_THREAD_NAME = "RecceHostThread";
  /**
   * Shared by every context in the process and starting at 1, so the first context gets instanceId
   * "1" and the next "2"; getAndIncrement keeps ids distinct even when contexts are built on
   * several threads.
   */
  public static final AtomicInteger COUNTER = new AtomicInteger(1);

  /** Also the key under which RecceInstanceManager keeps the instance of this context. */
  public final String instanceId = String.valueOf(COUNTER.getAndIncrement());
  /**
   * Random for each context, unlike the sequential instanceId.
   */
  public final String sessionId = UUID.randomUUID().toString();
  /**
   * Wall-clock milliseconds at construction, handed out by getStartTime.
   */
  public final long startTime = System.currentTimeMillis();
  @Nullable public RecceInstance instance;
  @Nullable public String bundleName;
  /** The host of the bundle URL, which names the business. */
  @Nullable public String biz;
  @Nullable public String componentName;
  /** The code of the offline source the bundle came from. */
  @Nullable public String offlineSource;
  /**
   * Guards start so the activity callbacks are registered at most once.
   */
  public volatile boolean started = false;
  /** Set once the bundle's start message has gone to the host. */
  public volatile boolean bundleRun = false;
  /**
   * Each access in this class (attachRootView, removeComponent, getComponent, destroy)
   * synchronizes on this list itself.
   */
  public final ArrayList<RecceComponentApi> components = new ArrayList<>();
  /**
   * Weak keys let a finished activity be collected with its dispatcher; getLifecycleDispatch fills
   * it under its own lock, and start hands it to the activity callbacks.
   */
  public final WeakHashMap<Activity, LifecycleDispatch> lifecycleDispatchers = new WeakHashMap<>();
  @Nullable public RecceActivityLifecycleCallbacks lifecycleCallbacks;
  public final PluginNotifier pluginNotifier;
  public final TTIReporter ttiReporter;
  public final RecceSoLoader soLoader;

  /**
   * Core package first, then the global ones, then the business extra package, so in
   * createUIManagerModule a duplicate view manager name is reported against the later package.
   */
  public final ArrayList<ReccePackage> packages;
  public final BusinessContextCompat businessContext;
  public RecceUIManagerModule uiManagerModule;
  /**
   * Iteration walks a snapshot, so listeners may be added while a notification loop runs; adding
   * the same listener twice has no effect.
   */
  public final CopyOnWriteArraySet<RecceLifecycleEventListener> lifecycleListeners = new CopyOnWriteArraySet<>();
  /**
   * Moved to RESUMED by onHostResume, to BEFORE_RESUME by onHostPause, and back to BEFORE_CREATE
   * by destroy and handleActivityDestroyed.
   */
  public LifecycleState lifecycleState = LifecycleState.BEFORE_CREATE;
  public volatile boolean destroyed = false;
  public final HostThread hostThread;
  /**
   * Held weakly so this context does not keep the view alive; getRootView gives null when it was
   * never set or has been collected.
   */
  public WeakReference<IRecceRootView> rootViewRef;

  /**
   * Set true only by BundleLoadCallback after both loads succeed; destroy and reload set it false
   * again.
   */
  public volatile boolean bundleReady = false;
  /**
   * Set while the host activity is in the background; the report params read it through
   * isForeground.
   */
  public volatile boolean inBackground = false;
  public String bundlePath = "";
  public final int[] screenLocation = new int[2];
  public RecceQueueConfigurationImpl queueConfiguration;
  /**
   * Set to null by destroy.
   */
  public HostBridge bridgeHandler;

  /**
   * Both queue threads are set once, by initMessageQueues from the constructor.
   */
  @Nullable public RecceMessageQueueThread uiQueueThread;
  @Nullable public RecceMessageQueueThread nativeModulesQueueThread;

  @Nullable public LayoutInflater layoutInflater;
  @Nullable public RecceInnerExceptionDispatcher exceptionDispatcher;
  /**
   * Non-null from launch until destroy or reload drops it.
   */
  public HostImplement hostInterface;
  /** What window_api.RecceLaunchRunnable reads and sets when it launches this context. */
  public boolean launched;
  public LaunchConfig launchConfig;
  public LaunchListener lifecycleListener;
  @Nullable public HashMap<String, String> extraQueryParams;
  @Nullable public String extraInfo;

  public interface LaunchConfig {
    String getUrl();
  }

  public interface LaunchListener {
    void onBeforeStart(RecceContext context);

    void onStarted(RecceContext context);
  }

  public RecceContext(
      Context base,
      @NonNull BusinessContextCompat businessContextCompat,
      @Nullable HostThread pickedHostThread) {
    super(base);
    businessContext = businessContextCompat;
    pluginNotifier = new PluginNotifier(this);
    ttiReporter = new TTIReporter(this);
    exceptionDispatcher = new RecceInnerExceptionDispatcher(this);
    // The package list must be complete before createUIManagerModule runs, because that method
    // reads the packages field assigned just below.
    ArrayList<ReccePackage> list = new ArrayList<>();
    list.add(new RecceCorePackage());
    list.addAll(RecceGlobalRegistry.getPackages());
    ExtraPackage extraPackage = businessContextCompat.extraPackage;
    if (extraPackage != null) {
      list.add(extraPackage);
    }
    packages = list;

    RecceInnerExceptionDispatcher exceptionDispatcher = this.exceptionDispatcher;
    final BridgeRegistry bridgeRegistry = new BridgeRegistry(this);
    // The registry is shared with the bridge handler, so APIs registered below, and by the
    // instance constructor afterwards, are reachable through it.
    bridgeHandler = new HostBridge(businessContext, bridgeRegistry, exceptionDispatcher);
    ExtraPackage extra = businessContextCompat.extraPackage;
    if (extra != null) {
      // The extra package's APIs go in before any plugin's.
      for (Map.Entry<String, JsApi> api : extra.getCustomApis().entrySet()) {
        JsApi jsApi = api.getValue();
        String moduleName = api.getKey();
        bridgeRegistry.register(moduleName, jsApi);
      }
    }
    for (ReccePlugin plugin : businessContextCompat.getPlugins()) {
      Map<String, BaseBridge> pluginCustomApis = plugin.getCustomApis();
      // A plugin with no API map adds nothing and is skipped.
      if (pluginCustomApis == null) {
        continue;
      }
      for (Map.Entry<String, BaseBridge> api : pluginCustomApis.entrySet()) {
        BaseBridge bridge = api.getValue();
        String moduleName = api.getKey();
        bridgeRegistry.register(moduleName, bridge);
      }
    }
    // Must follow the assignments of packages and exceptionDispatcher above, since the UI manager
    // is built from those fields.
    uiManagerModule = createUIManagerModule(businessContext, list);
    // A host thread handed in by the caller is used as it is; otherwise a new one is named from
    // the business config.
    final HostThread hostThread =
        pickedHostThread != null
            ? pickedHostThread
            : new HostThread(businessContextCompat.getConfig().getHostThreadName());
    this.hostThread = hostThread;
    // Started before its run-on-UI flag, name and handler are read for the business context and
    // the queue configuration.
    hostThread.start();
    businessContext.hostRunOnUIThread = hostThread.isHostRunOnUIThread();
    // With useHostQueue the queues are built on the host thread's handler, so runOnHostThread work
    // lands on that thread; otherwise the default queue spec is used.
    final RecceQueueConfigurationImpl config =
        businessContextCompat.useHostQueue
            ? RecceQueueConfigurationImpl.create(
                RecceQueueConfigurationSpec.createHost(
                    hostThread.getName(), hostThread.getHandler()),
                this.exceptionDispatcher)
            : RecceQueueConfigurationImpl.create(
                RecceQueueConfigurationSpec.createDefault(), this.exceptionDispatcher);
    queueConfiguration = config;
    // initMessageQueues throws when either queue is already set, so this is the one place they are
    // assigned.
    initMessageQueues(config);
    // The loader initializes the native libraries: a failure is logged and reported, but not
    // rethrown, so construction still completes.
    soLoader = new RecceSoLoader(this);
  }

  /**
   * The context of a RecceInstance: its bundle name, business and component are set from the
   * bundle URL once it is built.
   */
  public RecceContext(Activity activity, RecceInstance instance) {
    // instance is still null while the delegated constructor runs, so anything it calls, such as
    // the plugins' view managers, sees no instance and the instance-backed getters return their
    // fallbacks.
    this(activity, createBusinessContext(activity, instance), null);
    this.instance = instance;
    if (instance.getBridgeProvider() != null) {
      // The instance's own APIs (the pay pages' CustomApiPackage), beside the plugins' ones.
      Map<String, BaseBridge> apis = instance.getBridgeProvider().createApiMap();
      for (Map.Entry<String, BaseBridge> api : apis.entrySet()) {
        bridgeHandler.bridgeRegistry.register(api.getKey(), api.getValue());
      }
    }
  }

  /** A context of no business container, on its own host thread: the application's. */
  public RecceContext(Context base) {
    this(base, new BusinessContextCompat(base, new BusinessContextCompat.Config(null, HOST_THREAD_NAME)), null);
  }

  /** The business side of an instance: its container and the plugins registered for it. */
  private static BusinessContextCompat createBusinessContext(Activity activity, RecceInstance instance) {
    // Static because it must run before this(...) to produce its argument; the business context
    // takes the instance's container name and every plugin PluginRegistry lists for that
    // container.
    BusinessContextCompat businessContext =
        new BusinessContextCompat(activity, new BusinessContextCompat.Config(null, HOST_THREAD_NAME));
    businessContext.setContainer(instance.getContainerName());
    for (ReccePlugin plugin : PluginRegistry.getInstance().getPluginsForContainer(instance.getContainerName())) {
      businessContext.addPlugin(plugin);
    }
    return businessContext;
  }

  public void initMessageQueues(final RecceQueueConfigurationImpl config) {
    // Either queue already being set is enough to refuse, so running code never has its queues
    // swapped.
    if (uiQueueThread != null || nativeModulesQueueThread != null) {
      throw new IllegalStateException("Message queue threads already initialized");
    }
    uiQueueThread = config.getUIQueueThread();
    nativeModulesQueueThread = config.getNativeModulesQueueThread();
  }

  /**
   * Collects view managers from the packages field and then from the plugins of the
   * businessContext field, refusing any name seen before.
   */
  public final RecceUIManagerModule createUIManagerModule(
      @NonNull BusinessContextCompat businessContextCompat,
      ArrayList<ReccePackage> packageCollection) {
    final BusinessContextCompat contextCompat = this.businessContext;
    List<RecceViewManager> uiImplementations = new ArrayList<>();
    Set<String> viewManagers = new HashSet<>();
    for (ReccePackage recceViewManagerPkg : packages) {
      List<RecceViewManager> pkgViewManagers = recceViewManagerPkg.registerViewManagers(this);
      // A package with a null or empty list contributes nothing.
      if (pkgViewManagers == null || pkgViewManagers.size() == 0) {
        continue;
      }
      for (RecceViewManager vm : pkgViewManagers) {
        // If, say, the core package and the extra package both register a manager with the same
        // name, the exception names the extra package's class, since it comes later in the list.
        if (viewManagers.contains(vm.getName())) {
          throw new IllegalStateException(
              "ViewManager has already contained for "
                  + vm.getName()
                  + " of "
                  + recceViewManagerPkg.getClass().toString());
        }
        viewManagers.add(vm.getName());
      }
      uiImplementations.addAll(pkgViewManagers);
    }
    // Plugin view managers are checked against the same name set, so a plugin cannot reuse a name
    // a package already took.
    if (contextCompat != null) {
      for (ReccePlugin plugin : contextCompat.getPlugins()) {
        List<RecceViewManager> viewManagersInPlugin = plugin.getViewManagers(this);
        for (RecceViewManager vm : viewManagersInPlugin) {
          if (viewManagers.contains(vm.getName())) {
            throw new IllegalStateException(
                "ViewManager has already contained for "
                    + vm.getName()
                    + " of "
                    + plugin.getClass().toString());
          }
          viewManagers.add(vm.getName());
        }
        uiImplementations.addAll(viewManagersInPlugin);
      }
    }
    RecceInnerExceptionDispatcher dispatcher = exceptionDispatcher;
    return new RecceUIManagerModule(this, uiImplementations, 0, dispatcher);
  }

  @SuppressWarnings("deprecation")
  @Override
  public Object getSystemService(String name) {
    // The inflater is cloned into this context, so inflated views get this RecceContext as their
    // context; it is made on first request and reused after.
    if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
      if (layoutInflater == null) {
        layoutInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
      }
      return layoutInflater;
    }
    // Every other service comes from the wrapped context.
    return getBaseContext().getSystemService(name);
  }

  @RecceSuppressFBWarnings("NP_NULL_ON_SOME_PATH_FROM_RETURN_VALUE")
  public final String getBundleName() {
    // A name set by setBundleName wins; otherwise the business config's name is used, or "" when
    // there is no config.
    if (bundleName != null) {
      return bundleName;
    }
    return getBusinessContext() == null || getBusinessContext().getConfig() == null
        ? ""
        : getBusinessContext().getConfig().getBundleName();
  }

  @Nullable
  public Activity getActivity() {
    // Null when the context wraps something other than an activity, as with the application
    // context of RecceContext(Context).
    Context parent = getBaseContext();
    if (parent instanceof Activity) {
      return (Activity) parent;
    }
    return null;
  }

  public boolean isDestroyed() {
    return destroyed;
  }

  public boolean isBundleReady() {
    return bundleReady;
  }

  public void handleException(Exception e) {
    // After destroy, or once the dispatcher is gone, the exception is dropped without a report.
    if (!destroyed) {
      RecceInnerExceptionDispatcher dispatcher = exceptionDispatcher;
      if (dispatcher != null) {
        dispatcher.handleException(RecceException.RECCE_CONTEXT_ERROR, e);
      }
    }
  }

  public void runOnHostThread(final Runnable runnable) {
    // Posts to the native-modules queue, which runs on the host thread when the queues were built
    // with useHostQueue; the assertion fails if the queues were never set.
    Assertions.assertNotNull(nativeModulesQueueThread).runOnQueue(runnable);
  }

  public void runOnUiQueueThread(final Runnable runnable) {
    Assertions.assertNotNull(uiQueueThread).runOnQueue(runnable);
  }

  @Nullable
  public RecceInnerExceptionDispatcher getExceptionDispatcher() {
    return exceptionDispatcher;
  }

  @Nullable
  public HostInterface getHostInterface() {
    return hostInterface;
  }

  @NonNull
  public HostThread getHostThread() {
    return hostThread;
  }

  @Nullable
  public BusinessContextCompat getBusinessContext() {
    return businessContext;
  }

  public IRecceRootView getRootView() {
    return rootViewRef != null ? rootViewRef.get() : null;
  }

  public void attachRootView(IRecceRootView rootView) {
    // Ignored once destroyed; the tag the UI manager gives the root view is written back onto the
    // view.
    if (!destroyed) {
      rootViewRef = new WeakReference<>(rootView);
      int rootTag = uiManagerModule.addRootView(rootView.getRootViewGroup());
      rootView.setRootViewTag(rootTag);
    }
  }

  @Nullable
  public RecceUIManagerModule getUIManagerModule() {
    return uiManagerModule;
  }

  public void addLifecycleListener(final RecceLifecycleEventListener listener) {
    lifecycleListeners.add(listener);
    // A listener that joins late is caught up only once the bundle is ready, and only for RESUMED;
    // in the two earlier states there is nothing to replay.
    if (isBundleReady()) {
      switch (lifecycleState) {
        case BEFORE_CREATE:
        case BEFORE_RESUME:
          break;
        case RESUMED:
          runOnUiQueueThread(
              new Runnable() {
                @Override
                public void run() {
                  // Rechecked on the UI queue because the listener may have been removed, or the
                  // page paused, between posting and running.
                  if (lifecycleListeners.contains(listener) && lifecycleState == LifecycleState.RESUMED) {
                    try {
                      listener.onHostResume();
                    } catch (RuntimeException e) {
                      handleException(e);
                    }
                  }
                }
              });
          break;
        default:
          // Reached only if LifecycleState gains a value this switch does not list.
          throw new IllegalStateException("Unhandled lifecycle state.");
      }
    }
  }

  public void assertOnUiQueueThread() {
    Assertions.assertNotNull(uiQueueThread).assertIsOnThread();
  }

  public void assertOnNativeModulesQueueThread() {
    Assertions.assertNotNull(nativeModulesQueueThread).assertIsOnThread();
  }

  @ThreadConfined("UI")
  public void destroy() {
    // A second call returns at once, so teardown runs only once.
    if (destroyed) {
      return;
    }
    destroyed = true;
    bundleReady = false;

    // The script host is dropped before listeners hear of the destroy and before the UI manager
    // goes away.
    if (hostInterface != null) {
      hostInterface.drop();
      hostInterface = null;
    }

    lifecycleState = LifecycleState.BEFORE_CREATE;
    // destroyed is already true here, so a listener that throws is passed to handleException and
    // silently dropped; the remaining listeners still run.
    for (RecceLifecycleEventListener listener : lifecycleListeners) {
      try {
        listener.onHostDestroy();
      } catch (RuntimeException e) {
        handleException(e);
      }
    }

    if (uiManagerModule != null) {
      uiManagerModule.destroy();
      uiManagerModule = null;
    }

    // Quits the host thread even when it was handed in by the caller rather than made here.
    hostThread.quit();

    if (queueConfiguration != null) {
      queueConfiguration.destroy();
      queueConfiguration = null;
    }

    // Present only if start was called; unregistering stops the activity callbacks from reaching a
    // dead context.
    if (lifecycleCallbacks != null) {
      ((Application) getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
      lifecycleCallbacks = null;
    }
    synchronized (components) {
      components.clear();
    }

    // With the dispatcher gone, later handleException calls do nothing.
    exceptionDispatcher = null;
    bridgeHandler = null;
  }

  /**
   * Loads the native library and the offline bundle of the instance's URL side by side; once
   * both are in, the bundle runs on the host thread.
   */
  public void loadBundle() {
    // Does nothing once destroyed.
    if (destroyed) {
      return;
    }
    Assertions.assertNotNull(businessContext, "RecceBusinessContextCompat must be attached");

    // One callback joins both loads; they may answer in either order and on any thread.
    final BundleLoadCallback callback = new BundleLoadCallback(this);
    soLoader.load(new SoLoadCallback() {
      @Override
      public void onSuccess() {
        callback.onSoLoaded(true);
      }

      @Override
      public void onFailure() {
        callback.onSoLoaded(false);
      }
    });
    // Without an instance the loader gets a null URL; the version in the success answer is not
    // kept.
    new BundleLoader(this, instance != null ? instance.getUrl() : null).requestBundle(getBundleName(),
        new RecceContextListener() {
          @Override
          public void onSuccess(String filePath, String version) {
            callback.onBundleLoaded(filePath);
          }

          @Override
          public void onFailure() {
            callback.onBundleLoaded(null);
          }
        });
  }

  public final void notifyLayoutUpdate() {
    final BusinessContextCompat bcc = this.businessContext;
    if (bcc == null) {
      return;
    }
    // Only with the host queue is the size listener told; otherwise nothing happens.
    final boolean isSync = bcc.useHostQueue;
    if (isSync && this.uiManagerModule != null) {
      // The module is captured before posting, so the task still has it if the field is cleared
      // before the task runs.
      final RecceUIManagerModule uiManager = this.uiManagerModule;
      // The business hears the content size of the root as the UI manager measured it.
      runOnHostThread(() -> {
        BusinessContextCompat.SizeChangeListener listener = bcc.getSizeChangeListener();
        if (listener != null) {
          int[] size = uiManager.getMeasuredSize(RecceUIManagerModule.ROOT_VIEW_TAG);
          // size[0] is passed as width and size[1] as height of the root's measured content.
          listener.onSizeChanged(size[0], size[1]);
        }
      });
    }
  }

  public void onHostResume() {
    // The state changes before listeners are called; each listener's exception is caught so the
    // others are still told.
    lifecycleState = LifecycleState.RESUMED;
    for (RecceLifecycleEventListener listener : lifecycleListeners) {
      try {
        listener.onHostResume();
      } catch (RuntimeException e) {
        handleException(e);
      }
    }
  }

  public void onHostPause() {
    // Mirrors onHostResume: the state moves to BEFORE_RESUME first, then every listener is told,
    // each failure handled alone.
    lifecycleState = LifecycleState.BEFORE_RESUME;
    for (RecceLifecycleEventListener listener : lifecycleListeners) {
      try {
        listener.onHostPause();
      } catch (RuntimeException e) {
        handleException(e);
      }
    }
  }

  public final void sendBinaryStart(BinWriter binWriter) {
    // A local copy, so a drop on another thread between the check and the call cannot cause a null
    // dereference; with no host, bundleRun stays false and a later runBundle can still send.
    final HostInterface hostInterface = this.hostInterface;
    if (hostInterface == null) {
      return;
    }
    hostInterface.runStart(binWriter.asBytes());
    bundleRun = true;
  }

  public final void reload() {
    // The old host is dropped; launch can make a new one afterwards, since it only refuses while
    // hostInterface is set.
    if (hostInterface != null) {
      hostInterface.drop();
      hostInterface = null;
    }

    if (uiManagerModule != null) {
      // destroy uiManagerModule first
      uiManagerModule.destroy();
      uiManagerModule = null;

      // then create a new instance to reload
      uiManagerModule = createUIManagerModule(businessContext, packages);
      IRecceRootView rootView = this.rootViewRef.get();
      // An early return here, when the root view was collected or has no view group, also skips
      // the bundle reset and reload at the end.
      if (rootView == null) return;
      ViewGroup rootViewGroup = rootView.getRootViewGroup();
      if (rootViewGroup == null) return;

      // update the new uiManagerModule params
      uiManagerModule.addRootView(rootViewGroup);
      uiManagerModule.updateRootLayoutSpecs(
          rootView.getRootViewTag(),
          rootView.getWidthMeasureSpec(),
          rootView.getHeightMeasureSpec());

      // Views may only be removed on the main thread, so the call is posted there when reload runs
      // elsewhere.
      if (ThreadUtils.isMainThread()) {
        rootViewGroup.removeAllViews();
      } else {
        ThreadUtils.runOnMainThread(rootViewGroup::removeAllViews);
      }
    }

    bundleReady = false;
    loadBundle();
  }

  public void attachUIManager(RecceUIManagerModule uiManager) {
    uiManagerModule = uiManager;
  }

  public void setBundleName(String bundleName) {
    this.bundleName = bundleName;
  }

  public void setHost(String host) {
    this.biz = host;
  }

  public void setComponent(String componentName) {
    this.componentName = componentName;
  }

  /**
   * Starts following the activities of the app, once; the callbacks go when the context is
   * destroyed.
   */
  public void start() {
    // Once per context; the callbacks are tied to the application so they follow every activity of
    // the app.
    if (started) {
      return;
    }
    started = true;
    lifecycleCallbacks = new RecceActivityLifecycleCallbacks(this, lifecycleDispatchers);
    ((Application) getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
  }

  /** Launches the script host of the page; a bundle already loaded is then run on it. */
  public void launch() {
    // Does nothing once destroyed or while a host is already attached.
    if (destroyed || hostInterface != null) {
      return;
    }
    hostInterface = new HostImplement(this);
    hostInterface.setInstanceId(instanceId);
    // Both launch and BundleLoadCallback post runBundle to the host thread; whichever comes second
    // finds bundle and host both present and sends, and bundleRun stops a second send.
    hostThread.execute(this::runBundle);
  }

  /**
   * Sends the start message of the loaded bundle (its path, version and name) to the host, once
   * both the bundle and the host are there.
   */
  public final void runBundle() {
    // Each guard blocks the start: a destroyed context, a bundle not yet loaded, no host yet, or a
    // start already sent.
    if (destroyed || !bundleReady || hostInterface == null || bundleRun) {
      return;
    }
    BinWriter binWriter = new BinWriter();
    // The host reads three strings in this order: bundle path (or "" when null), wasm version,
    // bundle name.
    binWriter.putString(bundlePath == null ? "" : bundlePath);
    binWriter.putString(getWasmVersion());
    binWriter.putString(getBundleName());
    sendBinaryStart(binWriter);
  }

  /**
   * Attaches a root view of the instance: it is registered with the UI manager, and a component
   * for the URL is made for it and joined to the lifecycle of the activity.
   */
  public void attachRootView(com.meituan.android.recce.views.RecceRootView rootView, String url) {
    // Ignored once destroyed.
    if (destroyed) {
      return;
    }
    rootView.setRootViewTag(uiManagerModule.addRootView(rootView.getRootViewGroup()));
    RecceComponent component = new RecceComponent(rootView.getRootViewTag(), this, url);
    component.setRootView(rootView);
    Activity activity = getActivity();
    if (activity != null) {
      // All components of the same activity share one dispatcher.
      LifecycleDispatch dispatch = getLifecycleDispatch(activity);
      dispatch.addChildComponent(component);
      // Only a LifecycleDispatcher becomes the component's lifecycle listener; other dispatch
      // types just hold the component.
      if (dispatch instanceof LifecycleDispatcher) {
        component.setLifecycleListener((LifecycleDispatcher) dispatch);
      }
    }
    synchronized (components) {
      components.add(component);
    }
    // When the host is not launched yet, the root component is not loaded here.
    if (hostInterface != null) {
      hostInterface.loadRootComponent(rootView.getRootViewTag(), url);
    }
  }

  public void removeComponent(RecceComponent component) {
    // Removing a component not in the list has no effect.
    synchronized (components) {
      components.remove(component);
    }
  }

  @Nullable
  public RecceActivityLifecycleCallbacks getLifecycle() {
    return lifecycleCallbacks;
  }

  public boolean isInBackground() {
    return inBackground;
  }

  /** Another activity came to the front: a resumed page is paused. */
  public void onOtherActivityResumed() {
    // Only a resumed page is paused; in any other state the call does nothing.
    if (lifecycleState == LifecycleState.RESUMED) {
      onHostPause();
    }
  }

  /** The activity of the page is gone: the listeners hear of the destroy. */
  public void handleActivityDestroyed() {
    // Unlike destroy, this leaves the host, the queues and the destroyed flag untouched.
    lifecycleState = LifecycleState.BEFORE_CREATE;
    for (RecceLifecycleEventListener listener : lifecycleListeners) {
      try {
        listener.onHostDestroy();
      } catch (RuntimeException e) {
        handleException(e);
      }
    }
  }

  private LifecycleDispatch getLifecycleDispatch(Activity activity) {
    // The first request for an activity creates its dispatcher; later requests for the same
    // activity get that one back.
    synchronized (lifecycleDispatchers) {
      LifecycleDispatch dispatch = lifecycleDispatchers.get(activity);
      if (dispatch == null) {
        dispatch = new LifecycleDispatcher(activity);
        lifecycleDispatchers.put(activity, dispatch);
      }
      return dispatch;
    }
  }

  @Override
  @Nullable
  public RecceStatistics getStatistics() {
    return instance != null ? instance.getStatistics() : null;
  }

  @Override
  public String getContainerName() {
    // Without an instance the container comes from the business context.
    return instance != null ? instance.getContainerName() : businessContext.getContainer();
  }

  @Override
  public String getInstanceId() {
    return instanceId;
  }

  @Override
  public List<ReccePlugin> getPlugins() {
    return businessContext.getPlugins();
  }

  @Override
  public String getSessionId() {
    return sessionId;
  }

  @Override
  public boolean isPreload() {
    return instance != null && instance.isPreload();
  }

  @Override
  public void addMsiLifecycleListener(Activity activity, RecceMsiBridgeHandler.LifecycleListener listener) {
    // Goes through the same per-activity dispatcher as the components of attachRootView.
    getLifecycleDispatch(activity).addLifecycleListener(listener);
  }

  @Override
  public void addVisibilityListener(Activity activity, VisibilityListener listener) {
    getLifecycleDispatch(activity).addVisibilityListener(listener);
  }

  @Override
  public long getStartTime() {
    return startTime;
  }

  @Override
  @Nullable
  public BufferingExceptionHandler getExceptionHandler() {
    return instance != null ? instance.getExceptionBuffer() : null;
  }

  @Override
  public TTIData getTtiData() {
    return businessContext.getTtiData();
  }

  @Override
  public TTIReporter getTtiReporter() {
    return ttiReporter;
  }

  @Override
  @Nullable
  public DeferredCallback getDeferredCallback() {
    return instance != null ? instance.getDeferredCallback() : null;
  }

  /** Right to left when the instance forces it, or else when the locale reads that way. */
  @Override
  public Boolean isRtl() {
    // A forced value of true wins; null or false falls through to the locale, so an Arabic locale
    // still gives true when forceRTL is false.
    Boolean forceRtl = instance != null ? instance.getForceRTL() : null;
    if (forceRtl != null && forceRtl) {
      return true;
    }
    return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
  }

  @Override
  public RecceContext getContext() {
    return this;
  }

  @Override
  @Nullable
  public RecceComponentApi getComponent(int rootTag) {
    // Linear scan under the list lock; the first component with the tag is returned, or null when
    // none has it.
    synchronized (components) {
      for (RecceComponentApi component : components) {
        if (component.getRootViewTag() == rootTag) {
          return component;
        }
      }
    }
    return null;
  }

  @Override
  public String getComponent() {
    return componentName;
  }

  @Override
  @Nullable
  public RecceInstance getInstance() {
    return instance;
  }

  @Override
  public PluginNotifier getPluginNotifier() {
    return pluginNotifier;
  }

  @Override
  public boolean hasRunBundle() {
    return bundleRun;
  }

  @Override
  public boolean isHostRunOnUIThread() {
    return businessContext.hostRunOnUIThread;
  }

  @Override
  public String getWasmVersion() {
    RecceBundleInfo bundleInfo = businessContext.getBundleInfo();
    // "" when there is no bundle info or it has no wasm version.
    return bundleInfo != null && bundleInfo.getWasmVersion() != null ? bundleInfo.getWasmVersion() : "";
  }

  @Override
  public String getBiz() {
    return biz;
  }

  /** The preferences the instance was built with. */
  @Override
  public Map<String, Object> getConfigMap() {
    // Without an instance a new empty map is returned on each call.
    return instance != null ? instance.getPreferences() : new HashMap<>();
  }

  @Override
  public boolean hasShown() {
    return businessContext.isPageShown();
  }

  /** A page counts its show only once it can be seen: not preloaded, or shown since. */
  @Override
  public boolean isShowReportEnabled() {
    // Example: a preloaded page not yet shown gives false; once shown, or when not preloaded, it
    // gives true.
    return !isPreload() || hasShown();
  }

  /** A batch changed the views of the root: it is measured again, so its content size follows. */
  @Override
  public void notifyViewChanged(Integer tag) {
    // A null tag, or one no component has, leaves nothing to lay out.
    RecceComponentApi component = tag == null ? null : getComponent(tag);
    final View rootView = component != null ? component.getRootView() : null;
    if (rootView != null) {
      // requestLayout is posted through ThreadUtils.post rather than called in place.
      ThreadUtils.post(rootView::requestLayout);
    }
  }

  @Override
  public void setOfflineSource(String source) {
    this.offlineSource = source;
  }

  public final class HostBridge extends RecceBridgeHandler {
    public HostBridge(
        BusinessContextCompat businessContextCompat,
        BridgeRegistry bridgeRegistry,
        RecceInnerExceptionDispatcher exDispatcher) {
      // The handler is tied to the enclosing context through RecceContext.this.
      super(
          RecceContext.this,
          businessContextCompat,
          bridgeRegistry,
          exDispatcher);
    }
  }

  public void setInBackground(boolean inBackground) {
    this.inBackground = inBackground;
  }

  public boolean isForeground() {
    // Simply the opposite of inBackground.
    return !inBackground;
  }

  /**
   * Told whether the Recce native library could be loaded.
   */
  public interface SoLoadCallback {

    void onSuccess();

    void onFailure();
  }

  /**
   * Told when a requested bundle is ready at a path, or when no bundle could be had.
   */
  public interface RecceContextListener {

    void onSuccess(String filePath, String version);

    void onFailure();
  }

  /**
   * Joins the two loads of loadBundle. Once both have answered and both succeeded, the bundle
   * path is kept and the bundle runs; a failed load leaves bundleReady false and bundlePath
   * unchanged.
   */
  public static final class BundleLoadCallback {
    /**
     * Held weakly so a pending load does not keep the context alive; if it has been collected when
     * both answers are in, the result is dropped.
     */
    public final WeakReference<RecceContext> contextRef;
    /**
     * One count per load: the first answer takes it from 2 to 1 and returns, the second takes it
     * to 0 and finishes.
     */
    private final AtomicInteger pending = new AtomicInteger(2);
    /**
     * Both fields are written before the decrement, so whichever thread takes the count to 0 sees
     * the other thread's result.
     */
    private volatile boolean soLoaded;
    @Nullable private volatile String bundlePath;

    public BundleLoadCallback(RecceContext context) {
      this.contextRef = new WeakReference<>(context);
    }

    public void onSoLoaded(boolean success) {
      soLoaded = success;
      onLoadDone();
    }

    public void onBundleLoaded(@Nullable String path) {
      bundlePath = path;
      onLoadDone();
    }

    private void onLoadDone() {
      if (pending.decrementAndGet() != 0) {
        return;
      }
      final RecceContext currentContext = this.contextRef.get();
      // A failed native load or a null bundle path stops here, leaving the context not ready.
      if (currentContext == null || !soLoaded || bundlePath == null) {
        return;
      }
      // The path is written before the volatile bundleReady, so runBundle, which checks
      // bundleReady first, reads the new path.
      currentContext.bundlePath = bundlePath;
      currentContext.bundleReady = true;
      // The destroyed check is left to runBundle, which also returns when no host has been
      // launched yet.
      currentContext.hostThread.execute(currentContext::runBundle);
    }
  }
}
