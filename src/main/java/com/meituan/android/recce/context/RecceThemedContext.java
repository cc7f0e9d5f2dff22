/*
 * A Recce context over a themed Context that can also be an Activity, working alongside an
 * application context. If the application context has a bridge, that bridge is initialized against
 * this context and attached here. Lifecycle listeners are registered on the application context.
 * The current Activity is the base context when it is one and otherwise comes from the application
 * context.
 */
package com.meituan.android.recce.context;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.systrace.Systrace;
import com.meituan.android.recce.views.base.rn.RecceLifecycleEventListener;
import com.meituan.android.recce.views.base.rn.root.IRecceRootView;

import java.lang.ref.WeakReference;

import unnamed.RecceLogger;
import unnamed.XplatBridge;

public class RecceThemedContext extends RecceContext {
  /**
   * Held weakly so the root view can still be collected; getRecceRootView returns null when the
   * reference is unset or cleared.
   */
  public WeakReference<IRecceRootView> rootView;


  private final RecceApplicationContext applicationContext;

  public RecceThemedContext(RecceApplicationContext appContext, Context themedContext) {
    super(themedContext);
    if (appContext.hasBridge()) {
      final XplatBridge xplatBridge = appContext.getBridge();
      RecceLogger.log("ReactNative", "Initializing Recce Xplat Bridge before initializeBridge");
      // Opens a Systrace section around bridge initialization; it must stay paired with the
      // closing call below.
      Systrace.a("initializeCxxBridge");
      xplatBridge.initialize(this);
      RecceLogger.log("ReactNative", "Initializing Recce Xplat Bridge after initializeBridge");
      Systrace.a();
      initializeWithBridge(xplatBridge);
    }
    this.applicationContext = appContext;
  }

  @Override
  public final void addLifecycleEventListener(RecceLifecycleEventListener listener) {
    applicationContext.addLifecycleEventListener(listener);
  }

  @Override
  @Nullable
  public final Activity getCurrentActivity() {
    Context context = getBaseContext();
    return (context instanceof Activity) ? (Activity) context : applicationContext.getCurrentActivity();
  }

  public final IRecceRootView getRecceRootView() {
    if (rootView != null) {
      return rootView.get();
    }
    return null;
  }

}
