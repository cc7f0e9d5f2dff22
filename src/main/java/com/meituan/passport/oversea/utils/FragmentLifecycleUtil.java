/*
 * Logs fragment lifecycle transitions. registerLifecycleCallbacks attaches one listener to a
 * FragmentManager, and each of its six overrides forwards to logFragmentEvent with the event name.
 * Passing true as the recursive flag means the listener also receives events from child fragment
 * managers nested under that manager.
 */
package com.meituan.passport.oversea.utils;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentLifecycleUtil {
    /**
     * A null manager is ignored. Each call registers a new listener, so registering twice on the
     * same manager logs every event twice.
     */
    public static void registerLifecycleCallbacks(FragmentManager supportFragmentManager) {
        if (supportFragmentManager == null) {
            return;
        }
        supportFragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // Each override calls super first and then logs; the base methods of
                // FragmentManager.FragmentLifecycleCallbacks do nothing.
                super.onFragmentPaused(fm, f);
                logFragmentEvent(f, "onFragmentPaused");
            }

            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentResumed(fm, f);
                logFragmentEvent(f, "onFragmentResumed");
            }

            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentDestroyed(fm, f);
                logFragmentEvent(f, "onFragmentDestroyed");
            }

            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentViewDestroyed(fm, f);
                logFragmentEvent(f, "onFragmentViewDestroyed");
            }

            @Override
            public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
                super.onFragmentCreated(fm, f, savedInstanceState);
                logFragmentEvent(f, "onFragmentCreated");
            }

            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                logFragmentEvent(f, "onFragmentViewCreated");
            }
        }, true);
    }

    /**
     * Passes the tag "Fragment_LifeCycle", the fragment's fully qualified class name and the event
     * name to the logger. For example, pausing an instance of com.example.LoginFragment logs that
     * class name with "onFragmentPaused". A null fragment is skipped.
     */
    public static void logFragmentEvent(Fragment fragment, String event) {
        if (fragment == null) {
            return;
        }
        com.dianping.nvnetwork.util.MiscUtils.logPassport("Fragment_LifeCycle", fragment.getClass().getName(), event);
    }
}
