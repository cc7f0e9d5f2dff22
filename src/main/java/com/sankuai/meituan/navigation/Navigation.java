/*
 * setViewNavController fills one shared table, and findNavController reads it while climbing the
 * view's parents. Both guard the table with its own lock.
 */
package com.sankuai.meituan.navigation;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Finds the NavController of a view: the one set on the view or on the nearest of its parents.
 */
public final class Navigation {

    /**
     * Weak keys let a view that is no longer referenced drop its entry. WeakHashMap is not
     * thread-safe, hence every access is synchronized.
     */
    private static final Map<View, NavController> CONTROLLERS = new WeakHashMap<>();

    private Navigation() {
    }

    public static void setViewNavController(@NonNull View view, NavController controller) {
        synchronized (CONTROLLERS) {
            CONTROLLERS.put(view, controller);
        }
    }

    @NonNull
    public static NavController findNavController(@NonNull View view) {
        Object current = view;
        synchronized (CONTROLLERS) {
            // A null parent, or one that is not a View such as the root's, ends the climb and
            // leads to the exception. A view set with a null controller counts as unset.
            while (current instanceof View) {
                NavController controller = CONTROLLERS.get(current);
                if (controller != null) {
                    return controller;
                }
                ViewParent parent = ((View) current).getParent();
                current = parent;
            }
        }
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }
}
