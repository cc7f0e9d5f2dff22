package com.sankuai.xm.base.service;

import android.content.Context;

import com.sankuai.xm.im.IMClient;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the IM SDK's services by type: the modules' registries (AbstractServiceRegistry) name a
 * factory for each type, and a service is made once, when first asked for.
 */
public final class ServiceManager {
    private static final Map<Class<?>, AbstractServiceRegistry.ServiceFactory> FACTORIES = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private static final ServiceManager INSTANCE = new ServiceManager();

    /** The IM modules' registries, looked up by name: one that is not in the build yet is skipped. */
    private static final String[] REGISTRIES = {
            "com.sankuai.xm.im.IMLibRegistry",
            "com.sankuai.xm.imextra.IMExtra",
            "com.sankuai.xm.integration.mediapicker.MediaToolRegistry"
    };

    private boolean initialized;

    private ServiceManager() {
    }

    /**
     * Has each module's registry name its services, once.
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        for (String name : REGISTRIES) {
            try {
                ((AbstractServiceRegistry) Class.forName(name).getDeclaredConstructor().newInstance()).registerServices();
            } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
                // the module is not in the app
            }
        }
    }

    /** IMToolsInstaller's start-up: the modules' registries name their services before any is asked for. */
    public static void setRegistryProvider(AndroidServiceRegistryProvider provider) {
        INSTANCE.init();
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * The IM SDK's directory for its files (files/dxsdk of the app), made on first use; null
     * before the IM client is opened.
     */
    public File getFileDir() {
        Context context = IMClient.getInstance().getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "dxsdk");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /**
     * The signed-in IM user's id as text; with emptyIfNone, "" rather than "0" while no one is
     * signed in (SearchMonitorUtils.getUserKey takes an empty id for no user).
     */
    public String getUserId(boolean emptyIfNone) {
        long uid = IMClient.getInstance().getUid();
        return uid == 0L && emptyIfNone ? "" : String.valueOf(uid);
    }

    /** The IM user's organization: no file of the tree shows where it comes from, so this throws. */
    public String getOrganizationId() {
        throw new IllegalStateException("no ground for the IM user's organization id");
    }

    static void putFactory(Class<?> type, AbstractServiceRegistry.ServiceFactory factory) {
        if (type != null && factory != null) {
            FACTORIES.put(type, factory);
            SERVICES.remove(type);
        }
    }

    /**
     * The service of that type, or null when no registry offers one or its binding is off.
     */
    public static <T> T getService(Class<T> type) {
        AbstractServiceRegistry.ServiceFactory factory = FACTORIES.get(type);
        if (factory == null) {
            return null;
        }
        if (factory instanceof AbstractServiceRegistry.ServiceBinding
                && !((AbstractServiceRegistry.ServiceBinding<?>) factory).isEnabled()) {
            return null;
        }
        synchronized (SERVICES) {
            Object service = SERVICES.get(type);
            if (service == null) {
                service = factory.create();
                if (service != null) {
                    SERVICES.put(type, service);
                }
            }
            return type.isInstance(service) ? type.cast(service) : null;
        }
    }
}
