package com.meituan.android.recce.context;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvotia.internal.f9;
import com.alvotia.internal.n2;
import com.meituan.android.internationalBase.neo.recce.packages.ExtraPackage;
import com.meituan.android.recce.RecceGlobalRegistry;
import com.meituan.android.recce.bridge.BridgeRegistry;
import com.meituan.android.recce.bridge.JsApi;
import com.meituan.android.recce.exception.Assertions;
import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;
import com.meituan.android.recce.host.HostImplement;
import com.meituan.android.recce.host.HostInterface;
import com.meituan.android.recce.host.HostThread;
import com.meituan.android.recce.host.RecceBridgeHandler;
import com.meituan.android.recce.host.binary.BinWriter;
import com.meituan.android.recce.lifecycle.LifecycleState;
import com.meituan.android.recce.logger.RecceLogger;
import com.meituan.android.recce.offline.OfflineBundleLoader;
import com.meituan.android.recce.offline.ResultCallback;
import com.meituan.android.recce.plugin.ReccePlugin;
import com.meituan.android.recce.result.LoadResult;
import com.meituan.android.recce.so.SoLoaderUtils;
import com.meituan.android.recce.utils.RecceEnvUtils;
import com.meituan.android.recce.utils.RecceSuppressFBWarnings;
import com.meituan.android.recce.views.annotation.ThreadConfined;
import com.meituan.android.recce.views.base.RecceLifecycleEventListener;
import com.meituan.android.recce.views.base.module.RecceUIManagerModule;
import com.meituan.android.recce.views.base.pkg.RecceCorePackage;
import com.meituan.android.recce.views.base.pkg.ReccePackage;
import com.meituan.android.recce.views.base.queue.RecceMessageQueueThread;
import com.meituan.android.recce.views.base.queue.RecceQueueConfigurationImpl;
import com.meituan.android.recce.views.base.queue.RecceQueueConfigurationSpec;
import com.meituan.android.recce.views.base.root.IRecceRootView;
import com.meituan.android.recce.views.base.root.RecceRootView;
import com.meituan.android.recce.views.base.viewmanager.RecceViewManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public class RecceContext extends ContextWrapper {
  public static final int NO_ERROR = 0;

  public final ArrayList<ReccePackage> packages;
  public final BusinessContextCompat businessContext;
  public RecceUIManagerModule uiManagerModule;
  /**
   * Copy-on-write iteration lets listeners be added or removed while callbacks run. Adding the
   * same listener twice has no effect.
   */
  public final CopyOnWriteArraySet<RecceLifecycleEventListener> lifecycleListeners = new CopyOnWriteArraySet<>();
  public LifecycleState lifecycleState = LifecycleState.BEFORE_CREATE;
  public volatile boolean destroyed = false;
  public final HostThread hostThread;
  public WeakReference<IRecceRootView> rootViewRef;

  public volatile boolean bundleReady = false;
  /**
   * Set while the host activity is in the background; the report params read it through
   * isForeground.
   */
  public volatile boolean inBackground = false;
  public String bundlePath = "";
  public final int[] screenLocation = new int[2];
  public RecceQueueConfigurationImpl queueConfiguration;
  public HostBridge bridgeHandler;

  @Nullable public RecceMessageQueueThread uiQueueThread;
  @Nullable public RecceMessageQueueThread nativeModulesQueueThread;

  @Nullable public LayoutInflater layoutInflater;
  @Nullable public RecceInnerExceptionDispatcher exceptionDispatcher;
  public HostImplement hostInterface;

  public RecceContext(
      Context base,
      @NonNull BusinessContextCompat businessContextCompat,
      @Nullable HostThread pickedHostThread) {
    super(base);
    businessContext = businessContextCompat;
    exceptionDispatcher = new RecceInnerExceptionDispatcher(businessContext);
    // The core package comes first, then globally registered packages, then the business extra
    // package. This order decides which package is blamed for a duplicate view manager name.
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
    bridgeHandler = new HostBridge(businessContext, bridgeRegistry, exceptionDispatcher);
    ExtraPackage extra = businessContextCompat.extraPackage;
    if (extra != null) {
      // Extra package APIs are registered before plugin APIs, under the module name used as the
      // map key.
      for (Map.Entry<String, JsApi> api : extra.getCustomApis().entrySet()) {
        JsApi jsApi = api.getValue();
        String moduleName = api.getKey();
        bridgeRegistry.register(moduleName, jsApi);
      }
    }
    for (ReccePlugin plugin : businessContextCompat.getPlugins()) {
      Map<String, JsApi> pluginCustomApis = plugin.getCustomApis();
      if (pluginCustomApis == null) {
        continue;
      }
      for (Map.Entry<String, JsApi> api : pluginCustomApis.entrySet()) {
        JsApi jsApi = api.getValue();
        String moduleName = api.getKey();
        bridgeRegistry.register(moduleName, jsApi);
      }
    }
    uiManagerModule = createUIManagerModule(businessContext, list);
    final HostThread hostThread =
        pickedHostThread != null
            ? pickedHostThread
            : new HostThread(businessContextCompat.getConfig().getHostThreadName());
    this.hostThread = hostThread;
    // The host thread is started before its host-run flag, name and handler are read for the queue
    // configuration.
    hostThread.start();
    businessContext.hostRunOnUIThread = hostThread.isHostRunOnUIThread();
    final RecceQueueConfigurationImpl config =
        businessContextCompat.useHostQueue
            ? RecceQueueConfigurationImpl.create(
                RecceQueueConfigurationSpec.createHost(
                    hostThread.getName(), hostThread.getHandler()),
                this.exceptionDispatcher)
            : RecceQueueConfigurationImpl.create(
                RecceQueueConfigurationSpec.createDefault(), this.exceptionDispatcher);
    queueConfiguration = config;
    initMessageQueues(config);
    // A failure to initialize the native libraries is logged and reported, but not rethrown, so
    // construction still completes.
    try {
      SoLoaderUtils.init(businessContext.context);
    } catch (Throwable soException) {
      String failLog = "RecceInstanceManager: initReactEnv SoLoader.init exception "
          + android.util.Log.getStackTraceString(soException);
      HashMap<String, Object> failTags = new HashMap<>();
      failTags.put("logan_tags", new String[] {"Recce-Android"});
      RecceLogger.sendEvent(failLog, failTags);
      RecceInnerExceptionDispatcher dispatcher = this.exceptionDispatcher;
      if (dispatcher != null) {
        dispatcher.handleException(RecceException.INIT_SO_FAILED, soException);
      }
    }
  }

  public void initMessageQueues(final RecceQueueConfigurationImpl config) {
    // Queue threads may be set only once per context. A second call throws.
    if (uiQueueThread != null || nativeModulesQueueThread != null) {
      throw new IllegalStateException("Message queue threads already initialized");
    }
    uiQueueThread = config.getUIQueueThread();
    nativeModulesQueueThread = config.getNativeModulesQueueThread();
  }

  public final RecceUIManagerModule createUIManagerModule(
      @NonNull BusinessContextCompat businessContextCompat,
      ArrayList<ReccePackage> packageCollection) {
    final BusinessContextCompat contextCompat = this.businessContext;
    List<RecceViewManager> uiImplementations = new ArrayList<>();
    Set<String> viewManagers = new HashSet<>();
    // Iterates the packages field, not the argument, so packages must be assigned before this is
    // called. A view manager name that repeats across packages or plugins throws, naming the
    // package or plugin that added the second copy.
    for (ReccePackage recceViewManagerPkg : packages) {
      List<RecceViewManager> pkgViewManagers = recceViewManagerPkg.registerViewManagers(this);
      if (pkgViewManagers == null || pkgViewManagers.size() == 0) {
        continue;
      }
      for (RecceViewManager vm : pkgViewManagers) {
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
    if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
      if (layoutInflater == null) {
        // The inflater is cloned into this context so inflated views get this RecceContext. It is
        // created lazily and cached for later calls.
        layoutInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
      }
      return layoutInflater;
    }
    return getBaseContext().getSystemService(name);
  }

  @RecceSuppressFBWarnings("NP_NULL_ON_SOME_PATH_FROM_RETURN_VALUE")
  public final String getBundleName() {
    // Returns an empty name when no business context or config is attached.
    return getBusinessContext() == null || getBusinessContext().getConfig() == null
        ? ""
        : getBusinessContext().getConfig().getBundleName();
  }

  @Nullable
  public Activity getActivity() {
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

  public void dispatchError(Exception e) {
    if (!destroyed) {
      RecceInnerExceptionDispatcher dispatcher = exceptionDispatcher;
      if (dispatcher != null) {
        dispatcher.handleException(RecceException.RECCE_CONTEXT_ERROR, e);
      }
    }
  }

  /**
   * Runs on the native modules queue, which is built on the host thread when useHostQueue is set.
   * Fails the assertion if the queues were never set.
   */
  public void runOnHostThread(final Runnable runnable) {
    Assertions.assertNotNull(nativeModulesQueueThread).runOnQueue(runnable);
  }

  public void runOnUiThread(final Runnable runnable) {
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

  public void attachRootView(RecceRootView rootView) {
    if (!destroyed) {
      // Held weakly so this context does not keep the root view alive. Root views attached after
      // destroy are ignored.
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
    // A listener added late gets onHostResume replayed only once the bundle is ready and the host
    // is resumed. In the other states it waits for the next onHostResume call.
    if (isBundleReady()) {
      switch (lifecycleState) {
        case BEFORE_CREATE:
        case BEFORE_RESUME:
          break;
        case RESUMED:
          runOnUiThread(
              new Runnable() {
                @Override
                public void run() {
                  // Checked again when the task runs, because the listener may have been removed
                  // or the host paused or destroyed after it was queued.
                  if (lifecycleListeners.contains(listener) && lifecycleState == LifecycleState.RESUMED) {
                    try {
                      listener.onHostResume();
                    } catch (RuntimeException e) {
                      dispatchError(e);
                    }
                  }
                }
              });
          break;
        default:
          // Reached only for a LifecycleState value not listed above.
          throw new IllegalStateException("Unhandled lifecycle state.");
      }
    }
  }

  public void assertUiThread() {
    Assertions.assertNotNull(uiQueueThread).assertIsOnThread();
  }

  public void assertJsThread() {
    Assertions.assertNotNull(nativeModulesQueueThread).assertIsOnThread();
  }

  @ThreadConfined("UI")
  public void destroy() {
    // Idempotent. A second call returns at once.
    if (destroyed) {
      return;
    }
    // Setting destroyed first makes dispatchError a no-op, so exceptions thrown by listeners in
    // onHostDestroy below are caught and dropped rather than reported.
    destroyed = true;
    bundleReady = false;

    // The host interface is dropped before listeners are told of destroy. The UI manager is
    // destroyed before the host thread quits, and the queues are torn down after that.
    if (hostInterface != null) {
      hostInterface.drop();
      hostInterface = null;
    }

    lifecycleState = LifecycleState.BEFORE_CREATE;
    for (RecceLifecycleEventListener listener : lifecycleListeners) {
      try {
        listener.onHostDestroy();
      } catch (RuntimeException e) {
        dispatchError(e);
      }
    }

    if (uiManagerModule != null) {
      uiManagerModule.destroy();
      uiManagerModule = null;
    }

    hostThread.quit();

    if (queueConfiguration != null) {
      queueConfiguration.destroy();
      queueConfiguration = null;
    }

    exceptionDispatcher = null;
    bridgeHandler = null;
  }

  public void loadBundle() {
    if (destroyed) {
      return;
    }
    Assertions.assertNotNull(businessContext, "RecceBusinessContextCompat must be attached");

    BundleLoadCallback callback = new BundleLoadCallback(this);

    // The native library load and the offline bundle load both write into these shared result
    // arrays, which are held by the same inner holder.
    final Boolean[] result = new Boolean[2];
    final LoadResult[] loadResults = new LoadResult[1];
    ResultHolder inner = new ResultHolder(result, new AtomicBoolean(false), callback, loadResults);
    final f9 safeCb = new f9(result, inner);

    n2 soLoaderCallback = new n2(this, safeCb);
    SoLoaderUtils.load(soLoaderCallback);

    ResultDispatchTask outerTask = new ResultDispatchTask(this, result, loadResults, inner);

    ResultLogCallback logWrapper = new ResultLogCallback();
    OfflineBundleLoader.load(businessContext.context, null, logWrapper, outerTask);
  }

  public final void notifyLayoutUpdate() {
    final BusinessContextCompat bcc = this.businessContext;
    if (bcc == null) {
      return;
    }
    // Layout updates are forwarded only when the host queue is in use.
    final boolean isSync = bcc.useHostQueue;
    if (isSync && this.uiManagerModule != null) {
      runOnHostThread(new LayoutUpdateTask(this, this.uiManagerModule, bcc, 0));
    }
  }

  public void onHostResume() {
    lifecycleState = LifecycleState.RESUMED;
    for (RecceLifecycleEventListener listener : lifecycleListeners) {
      try {
        listener.onHostResume();
      } catch (RuntimeException e) {
        dispatchError(e);
      }
    }
  }

  public void onHostPause() {
    // Resets the state so listeners added while paused get no resume replay.
    lifecycleState = LifecycleState.BEFORE_RESUME;
    for (RecceLifecycleEventListener listener : lifecycleListeners) {
      try {
        listener.onHostPause();
      } catch (RuntimeException e) {
        dispatchError(e);
      }
    }
  }

  public final void sendBinaryStart(BinWriter binWriter) {
    final HostInterface hostInterface = this.hostInterface;
    // Binary start messages sent before a host interface exists, or after it is dropped, are
    // discarded.
    if (hostInterface == null) {
      return;
    }
    hostInterface.runStart(binWriter.asBytes());
  }

  public final void reload() {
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
      // Returning here skips resetting bundleReady and reloading the bundle.
      if (rootView == null) return;
      ViewGroup rootViewGroup = rootView.getRootViewGroup();
      if (rootViewGroup == null) return;

      // update the new uiManagerModule params
      uiManagerModule.addRootView(rootViewGroup);
      // The layout specs are keyed by the tag already stored on the root view.
      uiManagerModule.updateRootLayoutSpecs(
          rootView.getRootViewTag(),
          rootView.getWidthMeasureSpec(),
          rootView.getHeightMeasureSpec());

      // Views must be removed on the main thread, so the removal is posted there when this runs
      // elsewhere.
      if (RecceEnvUtils.isMainThread()) {
        rootViewGroup.removeAllViews();
      } else {
        RecceEnvUtils.runOnMainThread(
            new com.dianping.monitor.impl.k(rootViewGroup, 1));
      }
    }

    bundleReady = false;
    loadBundle();
  }

  public final class HostBridge extends RecceBridgeHandler {
    public HostBridge(
        BusinessContextCompat businessContextCompat,
        BridgeRegistry bridgeRegistry,
        RecceInnerExceptionDispatcher exDispatcher) {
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

  public static final class BundleLoadCallback implements ResultCallback<OfflineBundleLoader.LoadedBundle> {
    /**
     * Held weakly so a pending bundle load does not keep a destroyed context alive. Once the
     * context is collected, the result is ignored.
     */
    public final WeakReference<RecceContext> contextRef;

    public BundleLoadCallback(RecceContext context) {
      this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final void onResult(@androidx.annotation.NonNull LoadResult<OfflineBundleLoader.LoadedBundle> loadResult) {
      final RecceContext currentContext = this.contextRef.get();
      if (currentContext == null) {
        return;
      }
      // A failed load leaves bundleReady false and bundlePath unchanged.
      if (!loadResult.isSuccess()) {
        return;
      }
      OfflineBundleLoader.LoadedBundle bundleFile = loadResult.getData();
      currentContext.bundlePath = bundleFile.getPath();
      // bundlePath is written before the volatile bundleReady flag, so a thread that reads
      // bundleReady as true also sees the new path. Keep this order.
      currentContext.bundleReady = true;
      HostThread hostThread = currentContext.hostThread;
      // Work after loading runs on the host thread, not on the caller's thread.
      hostThread.execute(
          new androidx.activity.i(currentContext, 2));
    }
  }
}
