/*
 * Android context for one root component of a RecceContext, tied to a root view tag and named by
 * the component query parameter of its bundle URL. Lifecycle calls from its LifecycleDispatcher
 * are deduplicated through a state string, logged with a timestamp, and forwarded to the host as
 * events through the event dispatcher, which it shares with the UI manager module when one exists.
 * It also routes view, layout and native events to that dispatcher, wires in its root view, and on
 * destroy hands root view teardown to a posted ComponentDestroyTask. Background and disappear also
 * report TTI status unless it was already reported.
 */
package com.meituan.android.recce.context;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.meituan.android.recce.events.Event2;
import com.meituan.android.recce.events.MessageEvent;
import com.meituan.android.recce.events.NamedPayloadEvent;
import com.meituan.android.recce.events.RecceAppEventDispatcher;
import com.meituan.android.recce.events.TypedEvent;
import com.meituan.android.recce.events.ViewEvent;
import com.meituan.android.recce.lifecycle.RecceLifecycleAdapter;
import com.meituan.android.recce.logger.RecceLogger;
import com.meituan.android.recce.utils.AppUtils2;
import com.meituan.android.recce.views.RecceRootView;
import com.meituan.android.recce.views.base.module.RecceUIManagerModule;
import com.meituan.android.recce.views.tti.TTIData;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;
import com.meituan.android.recce.utils.ThreadUtils;

public class RecceComponent extends ContextWrapper implements RecceComponentApi {

  public final RecceContext recceContext;
  public final String componentName;
  public RecceRootView rootView;
  public final int rootViewTag;

  public final TTIData ttiData = new TTIData();

  /**
   * Name of the last lifecycle event handled, or empty before any; each on* method returns early
   * when it is called with the state already held.
   */
  public String lifecycleState = "";
  public final RecceAppEventDispatcher eventDispatcher;
  /**
   * Set by LifecycleDispatcher.addChildComponent; null until the component is attached.
   */
  public LifecycleDispatcher lifecycleListener;

  /**
   * Listeners are kept here even before attachment, so addChildComponent can register them with
   * the dispatcher later.
   */
  public final CopyOnWriteArraySet<RecceLifecycleAdapter> lifecycleListeners = new CopyOnWriteArraySet<>();

  public RecceComponent(int rootViewTag, RecceContext context, String bundleUrl) {
    super(context);

    recceContext = context;
    Uri uri = Uri.parse(bundleUrl);
    // Null when the URL has no component parameter; getComponentName and TTI reports then carry
    // null.
    componentName = uri.getQueryParameter("component");
    this.rootViewTag = rootViewTag;
    //use uiManagerModule's dispatcher
    RecceUIManagerModule uiManagerModule = context.getUIManagerModule();
    // Sharing the UI manager's dispatcher keeps view and host events on one dispatcher; a private
    // one is created only when the context has no UI manager module.
    if (uiManagerModule != null) {
      eventDispatcher = uiManagerModule.getEventDispatcher();
    } else {
      eventDispatcher = new RecceAppEventDispatcher(context);
    }
  }

  @Override
  public final void onBackground() {
    // Only a repeat of the same state is skipped: the sequence background, disappear, background
    // fires twice, because lifecycleState changes in between.
    if (TextUtils.equals(lifecycleState, "background")) {
      return;
    }

    lifecycleState = "background";

    long timestamp = RecceLogger.nowMillis();
    HashMap<String, Object> params = new HashMap<>();
    params.put("timestamp", timestamp);
    // Only the background event also logs the event name in its params.
    params.put("name", "background");
    RecceLogger.sendEventWithContext(recceContext, "background", params);

    dispatchEvent2Host("background");
    // Reported after the host event, and only for background and disappear.
    reportTtiStatus();
  }

  @Override
  public final void onForeground() {
    if (TextUtils.equals(lifecycleState, "foreground")) {
      return;
    }

    lifecycleState = "foreground";

    long timestamp = RecceLogger.nowMillis();
    HashMap<String, Object> params = new HashMap<>();
    params.put("timestamp", timestamp);
    RecceLogger.sendEventWithContext(recceContext, "foreground", params);

    dispatchEvent2Host("foreground");
  }

  @Override
  public final void onDisappear() {
    if (TextUtils.equals(lifecycleState, "disappear")) {
      return;
    }

    lifecycleState = "disappear";

    long timestamp = RecceLogger.nowMillis();
    HashMap<String, Object> params = new HashMap<>();
    params.put("timestamp", timestamp);
    RecceLogger.sendEventWithContext(recceContext, "disappear", params);

    dispatchEvent2Host("disappear");
    reportTtiStatus();
  }

  @Override
  public final void onAppear() {
    if (TextUtils.equals(lifecycleState, "appear")) {
      return;
    }

    lifecycleState = "appear";

    long timestamp = RecceLogger.nowMillis();
    HashMap<String, Object> params = new HashMap<>();
    params.put("timestamp", timestamp);
    RecceLogger.sendEventWithContext(recceContext, "appear", params);

    dispatchEvent2Host("appear");
  }

  @Override
  public final void destroy() {
    // Plugins are notified before teardown. The destroy task is posted, so it runs after
    // removeComponent below; it reads rootView, which is not cleared here.
    recceContext.getPluginNotifier().notifyComponentAttached(this);
    ThreadUtils.post(new ComponentDestroyTask(recceContext, this));
    recceContext.removeComponent(this);

    // rootView is used without a null check, so destroy needs a root view to be set beforehand.
    rootView.unmountRecceApplication();
  }

  @Override
  public final void dispatchEvent2Host(String event) {
    // Sends the event with an empty params string.
    dispatchEvent2Host(event, "");
  }

  @Override
  public final void addLifecycleListener(RecceLifecycleAdapter listener) {
    // Stored locally first so a later addChildComponent still finds it; forwarded now only when
    // already attached, where the dispatcher skips duplicates.
    lifecycleListeners.add(listener);
    LifecycleDispatcher lifecycleDispatcher = lifecycleListener;
    if (lifecycleDispatcher != null) {
      lifecycleDispatcher.addLifecycleListener(listener);
    }
  }

  @Override
  public final CopyOnWriteArraySet getLifecycleListeners() {
    return lifecycleListeners;
  }

  @Override
  public final void onRenderFinished(String id) {
    if (rootView != null) {
      rootView.onRenderFinished(id);
    }
  }

  @Override
  public final Activity getActivity() {
    Activity result = null;
    View rootView = this.rootView;
    if (rootView != null && rootView.getParent() != null) {
      ViewParent parent = rootView.getParent();
      // Walks up ViewGroup ancestors until one whose context is an Activity; returns null when the
      // root view is detached or no ancestor has one.
      while (parent instanceof ViewGroup) {
        Context context = null;
        if (parent instanceof ViewGroup) {
          context = ((ViewGroup) parent).getContext();
        }

        if (context instanceof Activity) {
          result = (Activity) context;
          break;
        }

        parent = parent.getParent();
      }
    }

    return result;
  }

  @Override
  public final RecceContextHost getRecceContext() {
    return recceContext;
  }

  @Override
  public final RecceRootView getRootView() {
    return rootView;
  }

  @Override
  public final int getRootViewTag() {
    return rootViewTag;
  }

  @Override
  public final RecceComponent getSelf() {
    return this;
  }

  @Override
  public final TTIData getTtiData() {
    return ttiData;
  }

  @Override
  public final String getInstanceId() {
    return recceContext.getInstanceId();
  }

  @Override
  public final String getComponentName() {
    return componentName;
  }

  @Override
  public final void dispatchLayoutEvent(int tag, int clip, String props, String callbackId) {
    // Builds the event against this root's tag and the child tag, with the clip value and callback
    // id.
    MessageEvent layoutEvent = ViewEvent.createEventWithData(rootViewTag, tag, clip, callbackId);
    eventDispatcher.dispatchToView1(layoutEvent);
  }

  @Override
  public final void setRootView(RecceRootView rootView) {
    // Null and the view already set are ignored, so plugins hear of each new root view only once.
    if (rootView != null && this.rootView != rootView) {
      recceContext.getPluginNotifier().notifyRootViewInit(this);
      // Stamps the view with this component's tag, which dispatchEvent2Host later reads back from
      // the view.
      rootView.setRootViewTag(rootViewTag);
      this.rootView = rootView;
    }
  }

  @Override
  public final void dispatchViewEvent(int tag, String event, String params) {
    NamedPayloadEvent callbackEvent = ViewEvent.createNamedEvent(rootViewTag, tag, event, params);
    eventDispatcher.dispatchToView1(callbackEvent);
  }

  @Override
  public final Context getContext() {
    // The component itself, a ContextWrapper around the RecceContext.
    return this;
  }

  @Override
  public final String getBundlePath() {
    return recceContext.bundlePath;
  }

  @Override
  public final void sendEvent(int tag, int type, String name, String data) {
    eventDispatcher.dispatchToView1(ViewEvent.createNamedEvent(type, tag, name, data));
  }

  @Override
  public final void setLifecycleListener(LifecycleDispatcher lifecycleListener) {
    this.lifecycleListener = lifecycleListener;
  }

  @Override
  public final void dispatchNativeEvent(int nativeView, int type, String dispatchParams) {
    eventDispatcher.dispatchToView3(rootViewTag, nativeView, type, dispatchParams);
  }

  @Override
  public final void onContentSizeChanged(int width, int height) {
    if (rootView != null) {
      rootView.onContentSizeChanged(width, height);
    }
  }

  public final void reportTtiStatus() {
    String rootComponent = componentName;
    RecceContext recceContext = this.recceContext;
    // Only possible when the component was built with a null context; the error event is then
    // logged without a context.
    if (recceContext == null) {
      HashMap<String, Object> params = new HashMap<>();
      params.put("tti_error", "recceContext=null");
      params.put("root_component", rootComponent);
      RecceLogger.logEventWithContext(null, "recce_platform_tti_error", params);
      return;
    }

    TTIData.TTIStatus ttiStatus = this.ttiData.getTtiStatus();
    // Once the status is reported, background and disappear stop logging.
    if (ttiStatus == TTIData.TTIStatus.Reported) {
      return;
    }

    // Debuggable apps log nothing here.
    if (AppUtils2.isDebuggable(this)) {
      // debug builds do not report the status
      Objects.toString(ttiStatus);
    } else {
      // Example: a status that is not Reported, in a release build, logs recce_platform_tti_error
      // with tti_status set to the status name and with the root component.
      HashMap<String, Object> params = new HashMap<>();
      params.put("tti_status", ttiStatus.toString());
      params.put("root_component", rootComponent);
      RecceLogger.logEventWithContext(recceContext, "recce_platform_tti_error", params);
    }
  }

  @Override
  public final void dispatchEvent2Host(String event, String params) {
    // The tag is read from the root view, so events to the host need setRootView to have run
    // first; it matches rootViewTag because setRootView stamps it.
    TypedEvent event1 = Event2.create(rootView.getRootViewTag(), event, params);
    eventDispatcher.dispatchToHost(event1);
  }
}
