/*
 * Keeps a static table from action strings to JS handler classes and routes broadcast intents to
 * them. register fills the table from the service loader entries for BaseJsHandler, prefixing each
 * method name with the app name, then registers one non-exported KNBReceiver for those actions
 * plus the device info provider's key whitelist. dispatch looks up the intent's action in the same
 * table, creates a fresh handler instance and runs exec on it.
 */
package com.sankuai.sailor.infra.contianer.knb.jshandler;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.knb.jshandler.KNBReceiver;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class JsHandlerRegistry {
    public static final HashMap<String, Class<? extends BaseJsHandler>> handlerClasses = new HashMap<>();

    public static void dispatch(Context context, Intent intent) {
        if (intent == null) return;
        if (context == null) return;

        String action = intent.getAction();
        Class<? extends BaseJsHandler> handlerClass = handlerClasses.get(action);
        try {
            // Each dispatch creates a new instance; an action with no registered class, or a class
            // without a public no-argument constructor, ends in an exception that the catch
            // absorbs.
            handlerClass.newInstance().exec();
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    public static void register(Application application) {
        HashMap<String, Class<? extends BaseJsHandler>> map = handlerClasses;
        Map<String, String> serviceImplClassMap =
                (Map<String, String>) ServiceLoader2.servicesMap().get(BaseJsHandler.class.getName());
        try {
            for (Map.Entry<String, String> entry : serviceImplClassMap.entrySet()) {
                String methodName = entry.getKey();
                String className = entry.getValue();
                Class<?> handlerClass = Class.forName(className);
                boolean initialized = BaselineState.initialized;
                // The cast requires the baseline props to be SailorInit.SailorProps, so register
                // has to run after those props are set up.
                String simpleName = ((SailorInit.SailorProps) BaselineState.getProps()).appProps().appName();
                // For an app name demo and a service key compress, both the table key and the
                // broadcast action become demo_compress.
                String key = simpleName + "_" + methodName;
                map.put(key, (Class<? extends BaseJsHandler>) handlerClass);
            }
        } catch (ClassNotFoundException e) {
            // a missing handler class stops registering the remaining entries
        }

        Set<String> keys = handlerClasses.keySet();
        IntentFilter filter = new IntentFilter();
        for (String i : keys) {
            filter.addAction(i);
        }

        AppProviders.SystemInfoProvider systemProvider =
                (AppProviders.SystemInfoProvider) ProviderHub.getInstance().getDeviceInfoProvider();
        HashSet<String> defaultTags = (HashSet<String>) systemProvider.getKeyWhitelist();
        for (String i : defaultTags) {
            filter.addAction(i);
        }

        try {
            // Not exporting the receiver keeps it from receiving broadcasts sent by other apps.
            ContextCompat.registerReceiver(application, new KNBReceiver(), filter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }
}
