// Stands in for React Native's ReactContext: the context of a React instance. The JS engine is not rebuilt here: the
// context carries the Android context, follows the application's resumed activity, and makes
// the native modules that views ask it for.
package com.facebook.react.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.facebook.react.uimanager.UIManagerModule;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private final Map<Class<?>, NativeModule> nativeModules = new HashMap<>();
    private WeakReference<Activity> currentActivity;

    public ReactContext(Context base) {
        super(base);
        Context app = base == null ? null : base.getApplicationContext();
        // React Native's ReactContext learns its current activity from the instance manager's
        // host-resume calls. This stub instead follows every activity the application resumes, and
        // clears it when that activity is destroyed.
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    currentActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (getCurrentActivity() == activity) {
                        currentActivity = null;
                    }
                }
            });
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * Only UIManagerModule is made, on its first request, and then kept. Any other module class
     * gives null here, where React Native looks modules up in its running instance.
     */
    public synchronized <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        NativeModule module = nativeModules.get(moduleInterface);
        if (module == null && moduleInterface == UIManagerModule.class) {
            module = new UIManagerModule();
            nativeModules.put(moduleInterface, module);
        }
        return moduleInterface.cast(module);
    }
}
