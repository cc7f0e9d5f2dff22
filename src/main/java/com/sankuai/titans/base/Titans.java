/*
 * Holds the web container's process-wide state. init records the host's adaptor and an application
 * context once, then runs each host setup returned by ServiceLoader2. The containers later read
 * both through the static getters. Before init the getters return null and serviceManager throws.
 */
package com.sankuai.titans.base;

import android.content.Context;
import android.util.Log;

import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.titans.protocol.adaptor.IAppTitansInit;
import com.sankuai.titans.protocol.adaptor.ITitansAppAdaptor;
import com.sankuai.titans.protocol.context.ITitansContext;
import com.sankuai.titans.protocol.services.IServiceManager;

import java.util.List;

/**
 * The web container framework: init takes the host's adaptor once and runs the host setups
 * registered as IAppTitansInit; the containers read the adaptor and services from here.
 */
public final class Titans {

    private static final String TAG = "Titans";

    /**
     * Both fields are volatile and are written inside the synchronized init, appAdaptor first, so
     * a thread that sees titansContext non-null through hasInit also sees the adaptor.
     */
    private static volatile ITitansAppAdaptor appAdaptor;
    private static volatile ITitansContext titansContext;

    private Titans() {
    }

    public static synchronized void init(Context context, ITitansAppAdaptor adaptor) {
        // titansContext doubles as the done flag, so a later call changes nothing, even one that
        // passes a different adaptor.
        if (titansContext != null) {
            return;
        }
        final Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appAdaptor = adaptor;
        titansContext = new ITitansContext() {
            @Override
            public Context getApplicationContext() {
                return applicationContext;
            }
        };
        // The host setups run after both fields are set, so they can already read the adaptor. One
        // that throws is logged and the rest still run.
        List<IAppTitansInit> inits = ServiceLoader2.load(IAppTitansInit.class, null);
        if (inits != null) {
            for (IAppTitansInit init : inits) {
                try {
                    init.init(applicationContext);
                } catch (Exception e) {
                    Log.e(TAG, "host init failed: " + init.getClass().getName(), e);
                }
            }
        }
    }

    public static boolean hasInit() {
        return titansContext != null;
    }

    /** Null before init. */
    public static ITitansContext getTitansContext() {
        return titansContext;
    }

    /** Null before init. */
    public static ITitansAppAdaptor getAppAdaptor() {
        return appAdaptor;
    }

    /** The host's services; throws before init. */
    public static IServiceManager serviceManager() {
        // The volatile field is read once into a local, so the null check and the call use the
        // same value.
        ITitansAppAdaptor adaptor = appAdaptor;
        if (adaptor == null) {
            throw new IllegalStateException("Titans is not initialised");
        }
        return adaptor.getServiceManager();
    }
}
