/*
 * Connects the Neo container framework to the Recce runtime as a plugin. RecceInitializer passes
 * the app environment to RecceManager, and it runs both when Neo reports ready and in each
 * container's onInit. Each initialised container is recorded in the containers map under the id
 * from ContainerIdProvider and removed on destroy. App foreground and background events are passed
 * on to every recorded container that is still reachable. The map holds weak references, so it
 * does not keep containers alive; an entry whose container was collected stays in the map but is
 * skipped.
 */
package com.meituan.android.internationalBase.neo.recce;

import com.dianping.util.exception.EnvironmentInfo;
import com.meituan.android.internationalBase.neo.framework.NeoEnvironment;
import com.meituan.android.internationalBase.neo.framework.container.ContainerIdProvider;
import com.meituan.android.internationalBase.neo.framework.context.AppContext;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.framework.context.NeoAppContext;
import com.meituan.android.internationalBase.neo.protocol.container.NeoContainer;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.AppLifeCycleObserverAdapter;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleAdapter;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.plugin.NeoPlugin;
import com.meituan.android.recce.RecceHostEnvironment;
import com.meituan.android.recce.RecceManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ReccePlugin implements NeoPlugin {

  public static final class RecceInitializer {

    public static void init(NeoAppContext appContext) {
      NeoEnvironment.getAppContext().getServiceManager().getLogger().l("RecceInit init execute", "ReccePlugin");
      // Held in a final local so the anonymous host environment can read it; each getter below
      // delegates to it when called rather than copying values up front.
      final EnvironmentInfo finalExceptionInfo = appContext.getEnvironment();
      RecceManager.init(appContext.getContext(), new RecceHostEnvironment() {
        @Override
        public String getAppName() {
          return finalExceptionInfo.getAppName();
        }

        @Override
        public String getChannel() {
          return finalExceptionInfo.getChannel();
        }

        @Override
        public String getAppVersion() {
          finalExceptionInfo.getAppVersion();
          return "3.8.312";
        }

        @Override
        public String getUuid() {
          return finalExceptionInfo.getUuid();
        }

        @Override
        public void onHostReady() {
        }

        @Override
        public String getDeviceId() {
          return finalExceptionInfo.getDeviceId();
        }

        @Override
        public String getUserId() {
          return finalExceptionInfo.getUserId();
        }

      });

    }

  }

  @Override
  public final AppLifeCycleObserver getAppLifeCycleObserver() {
    return new AppLifeCycleObserverAdapter() {
      @Override
      public void onNeoReady(AppContext appContext) {
        // Uses the global Neo app context, not the callback's argument. Init also runs again in
        // every container's onInit, so RecceManager.init may be called several times.
        RecceInitializer.init(NeoEnvironment.getAppContext());
        appContext.getServiceManager().getLogger().l("#onNeoReady: init Recce", "ReccePlugin");
      }

      @Override
      public void onForeground() {
        // Both forwarding loops return early on an empty map and skip a null reference or a
        // reference whose container has been cleared.
        if (containers.isEmpty()) {
          return;
        }
        for (Map.Entry<String, WeakReference<NeoContainer>> entry : containers.entrySet()) {
          NeoContainer container = null;
          if (entry.getValue() != null) {
            container = entry.getValue().get();
          }
          if (container != null) {
            container.onForeground();
          }
        }
      }

      @Override
      public void onBackground() {
        if (containers.isEmpty()) {
          return;
        }
        for (Map.Entry<String, WeakReference<NeoContainer>> entry : containers.entrySet()) {
          NeoContainer container = null;
          if (entry.getValue() != null) {
            container = entry.getValue().get();
          }
          if (container != null) {
            container.onBackground();
          }
        }
      }
    };
  }

  @Override
  public final ContainerLifeCycleObserver getContainerLifeCycleObserver() {
    return new ContainerLifeCycleAdapter() {

      @Override
      public void onInit(BridgeContext context) {
        context.getAppContext().getServiceManager().getLogger().l("#onInit: init Recce", "ReccePlugin");
        RecceInitializer.init(NeoEnvironment.getAppContext());
        // The id comes from a no-argument static call, not from the bridge context. onDestroy
        // removes by the same call, so both calls must yield the same id for one container, or its
        // entry stays in the map. A repeated id replaces the earlier entry, and only the later
        // container then gets foreground and background events.
        String containerId = ContainerIdProvider
                .getContainerId();
        NeoContainer container = context.getContainer();
        containers.put(containerId, new WeakReference<>(container));
      }

      @Override
      public void onDestroy(BridgeContext context) {
        String containerId = ContainerIdProvider
                .getContainerId();
        containers.remove(containerId);
      }
    };
  }

  @Override
  public final WebPageLifeCycleObserver getWebPageLifeCycleObserver() {
    // No web-page lifecycle observer is offered; callers get null.
    return null;
  }

  /**
   * Keyed by container id; written in onInit and onDestroy and read in onForeground and
   * onBackground.
   */
  public final HashMap<String, WeakReference<NeoContainer>> containers = new HashMap<>();
}
