/*
 * Plugin that initializes the Recce engine once the app is ready and again at each container init.
 * It tracks live containers in a map keyed by container id, holding weak references. Entries are
 * added on container init and removed on container destroy. App background and foreground events
 * are relayed to every container still reachable. The plugin supplies no web page observer.
 */
package com.meituan.android.neohybrid.kernel.recce;

import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.framework.context.NeoEnvContext;
import com.meituan.android.neohybrid.protocol.container.NeoContainer;
import com.meituan.android.neohybrid.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.lifecycle.SimpleAppLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.lifecycle.SimpleContainerLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.lifecycle.WebPageLifeCycleObserver;
import com.meituan.android.neohybrid.protocol.plugin.NeoPlugin;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ReccePlugin implements NeoPlugin {

  /**
   * 按容器id区分各容器，对应的容器引用
   */
  public final HashMap<String, WeakReference<NeoContainer>> containers = new HashMap<>();

  /**
   * Hands `c.b` the Android context and an adapter whose methods each forward to a getter on the
   * environment config. `b()` alone does nothing.
   */
  public static final class RecceInitializer {
    public static void init(final NeoEnvContext context) {
      final com.meituan.android.internationCashier.config.b config = context.getConfig();
      com.meituan.android.recce.c.b(context.getContext(), new com.meituan.android.recce.b() {
        @Override
        public String a() {
          return config.b();
        }

        @Override
        public void b() {
        }

        @Override
        public void c() {
          config.e();
        }

        @Override
        public String d() {
          return config.f();
        }

        @Override
        public String e() {
          return config.g();
        }

        @Override
        public String f() {
          return config.r();
        }

        @Override
        public String g() {
          return config.t();
        }
      });
    }
  }

  @Override
  public final ContainerLifeCycleObserver getContainerLifeCycleObserver() {
    return new SimpleContainerLifeCycleObserver() {
      @Override
      public final void onInit(NeoContext context) {
        com.dianping.codelog.Utils.d logger = context.getEnvContext().getServices().getLogger();
        logger.o("#onInit: init Recce", "ReccePlugin");
        RecceInitializer.init(context.getEnvContext());
        // Removal in `onDestroy` uses a second call to `c.d()`, so an entry is dropped only when
        // both calls yield the same id.
        String neoContainerId = com.google.zxing.datamatrix.encoder.c.d();
        NeoContainer neoContainer = context.getContainer();
        //保存容器的引用以便在生命周期事件分发时处理
        containers.put(neoContainerId, new WeakReference<>(neoContainer));
      }

      @Override
      public final void onDestroy(NeoContext context) {
        String neoContainerId = com.google.zxing.datamatrix.encoder.c.d();
        //容器销毁时清掉容器的引用
        containers.remove(neoContainerId);
      }
    };
  }

  @Override
  public final AppLifeCycleObserver getAppLifeCycleObserver() {
    return new SimpleAppLifeCycleObserver() {
      @Override
      public final void onNeoReady(NeoEnvContext context) {
        com.dianping.codelog.Utils.d logger = context.getServices().getLogger();
        logger.o("#onNeoReady: init Recce", "ReccePlugin");
        // Also called from each container's `onInit`, so initialization runs more than once per
        // process.
        RecceInitializer.init(context);
      }

      @Override
      public final void onBackground() {
        //触发总线上每一个容器的生命周期事件
        if (containers.isEmpty()) {
          return;
        }
        for (Map.Entry<String, WeakReference<NeoContainer>> WeakReferenceEntry : containers.entrySet()) {
          NeoContainer mNeoContainer = null;
          // Guards against both a null entry value and a reference whose container has been
          // collected.
          if (WeakReferenceEntry.getValue() != null) {
            mNeoContainer = WeakReferenceEntry.getValue().get();
          }
          if (mNeoContainer != null) {
            mNeoContainer.onBackground();
          }
        }
      }

      @Override
      public final void onForeground() {
        //触发总线上每一个容器的生命周期事件
        if (containers.isEmpty()) {
          return;
        }
        // Same walk as `onBackground`, calling `onForeground` on each reachable container.
        for (Map.Entry<String, WeakReference<NeoContainer>> WeakReferenceEntry : containers.entrySet()) {
          NeoContainer mNeoContainer = null;
          if (WeakReferenceEntry.getValue() != null) {
            mNeoContainer = WeakReferenceEntry.getValue().get();
          }
          if (mNeoContainer != null) {
            mNeoContainer.onForeground();
          }
        }
      }
    };
  }

  @Override
  public final WebPageLifeCycleObserver getWebPageLifeCycleObserver() {
    return null;
  }
}
