/*
 * Plugin that sets up the Recce runtime and relays app background and foreground changes to every
 * live page container it has seen. Its container observer records each container's lifecycle in
 * the shared containers map at init and removes it on destroy, and the app observer walks that
 * map. Recce setup runs both when the framework's shared context is ready and at each container
 * init. The plugin offers no web-page observer.
 */
package com.sankuai.globalpay.service.container.neo.recce;

import com.meituan.android.mrn.utils.o;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.container.neo.framework.context.ContextComponents;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.container.ContainerLifecycle;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.AppLifecycleAdapter;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.AppLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleAdapter;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.NeoPlugin;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ReccePlugin implements NeoPlugin {
    /**
     * Values are weak references, so an entry does not keep a destroyed container alive. Both
     * onInit and onDestroy key the map with o.f(), so an entry is removed only if that call
     * returns the same key both times.
     */
    public final HashMap<String, WeakReference<ContainerLifecycle>> containers = new HashMap<>();
    @Override
    public final AppLifecycleObserver getAppLifeCycleObserver() {
        return new AppLifecycleAdapter() {
            @Override
            public final void onNeoReady(final ContextComponents components) {
                // Setup also runs in every container's onInit, so it can run more than once per
                // process.
                RecceInitializer.init(NeoFramework.getContext());
                com.meituan.android.mrn.util.b mrnLogger = components.getYodaAction().getMrnLogger();
                mrnLogger.j("#onNeoReady: init Recce", new String[]{"ReccePlugin"});
            }

            @Override
            public final void onBackground() {
                if (containers.isEmpty()) {
                    return;
                }
                Set<Map.Entry<String, WeakReference<ContainerLifecycle>>> entries = containers.entrySet();
                for (Map.Entry<String, WeakReference<ContainerLifecycle>> entry : entries) {
                    // Skips both a null reference and a referent the garbage collector has already
                    // cleared.
                    ContainerLifecycle value = entry.getValue() != null ? entry.getValue().get() : null;
                    if (value != null) {
                        value.onBackground();
                    }
                }
            }

            @Override
            public final void onForeground() {
                if (containers.isEmpty()) {
                    return;
                }
                Set<Map.Entry<String, WeakReference<ContainerLifecycle>>> entries = containers.entrySet();
                for (Map.Entry<String, WeakReference<ContainerLifecycle>> entry : entries) {
                    ContainerLifecycle value = entry.getValue() != null ? entry.getValue().get() : null;
                    if (value != null) {
                        value.onForeground();
                    }
                }
            }
        };
    }

    @Override
    public final ContainerLifecycleObserver getContainerLifeCycleObserver() {
        return new ContainerLifecycleAdapter() {

            @Override
            public final void onInit(NeoFrameworkContext context) {
                ContextComponents components = context.getComponents();
                com.meituan.android.mrn.util.b mrnLogger = components.getYodaAction().getMrnLogger();
                mrnLogger.j("#onInit: init Recce", new String[]{"ReccePlugin"});
                RecceInitializer.init(NeoFramework.getContext());
                // HashMap.put replaces any earlier container stored under the same key.
                String key = o.f();
                ContainerLifecycle lifecycle = context.getContainerLifecycle();
                containers.put(key, new WeakReference<>(lifecycle));
            }
            @Override
            public final void onDestroy(NeoFrameworkContext context) {
                String key = o.f();
                containers.remove(key);
            }
        };
    }

    @Override
    public final WebPageLifecycleObserver getWebPageLifeCycleObserver() {
        // This plugin observes no web-page events, so it returns null instead of an observer.
        return null;
    }

    public static final class RecceInitializer {
        /**
         * Reads app details through components.getLogger() and hands Recce's environment setup an
         * object whose getters each forward to one of that provider's methods; the app Context
         * comes from the same components.
         */
        public static void init(ContextComponents components) {
            NeoFramework.getContext().getYodaAction().getMrnLogger().j("RecceInit init execute", new String[]{"ReccePlugin"});
            com.google.android.datatransport.runtime.logging.a_2 appInfoProvider = components.getLogger();
            com.meituan.android.recce.RecceEnvironment.initialize(components.getAppContext(), new com.huawei.secure.android.common.ssl.util.c() {
                public final void j() {
                }

                @Override
                public final String e() {
                    appInfoProvider.g();
                    return "3.12.411";
                }

                @Override
                public final String c() {
                    return appInfoProvider.c();
                }

                @Override
                public final String i() {
                    return appInfoProvider.q();
                }

                @Override
                public final String d() {
                    return appInfoProvider.f();
                }

                @Override
                public final String f() {
                    return appInfoProvider.i();
                }

                @Override
                public final String h() {
                    return appInfoProvider.p();
                }
            });
        }
    }
}
