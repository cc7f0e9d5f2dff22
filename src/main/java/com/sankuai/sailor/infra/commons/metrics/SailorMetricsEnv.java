package com.sankuai.sailor.infra.commons.metrics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.meituan.metrics.Env;

/**
 * The launch defender's environment for the app. The defender uploads to url(), and the launch
 * counts as finished once the main activity has been resumed for the first time.
 */
public abstract class SailorMetricsEnv extends Env {

    public static volatile SailorMetricsEnv launchEnv;

    public SailorMetricsEnv(Context context) {
        super(context);
    }

    public static void setLaunchEnv(SailorMetricsEnv env) {
        launchEnv = env;
    }

    /**
     * Where the defender sends its reports.
     */
    public abstract String url();

    @Override
    public String perfUrl() {
        return url();
    }

    /**
     * Ends the launch when the main activity is resumed for the first time.
     */
    public static final class FirstActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        public boolean launchEnded;

        public static final class Holder {
            public static final FirstActivityCallbacks INSTANCE = new FirstActivityCallbacks();
        }

        public static FirstActivityCallbacks ensureInstance() {
            return Holder.INSTANCE;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            SailorMetricsEnv env = launchEnv;
            if (launchEnded || env == null) {
                return;
            }
            if (activity.getClass().getName().equals(env.mainActivity())) {
                launchEnded = true;
                env.notifyLaunchEnd();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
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
        }
    }
}
