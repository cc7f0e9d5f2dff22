package com.meituan.android.mrn.component.pageview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;

/**
 * Finds what a page view hosts its fragment in: the fragment manager of the activity the view
 * belongs to, and the React root view it sits in.
 */
public final class FragmentUtils {
    private FragmentUtils() {
    }

    /** Null when the view's context leads to no fragment activity. */
    public static FragmentManager findFragmentManager(View view) {
        Activity activity = findActivity(view.getContext());
        if (activity instanceof FragmentActivity) {
            return new FragmentManager(((FragmentActivity) activity).getSupportFragmentManager());
        }
        return null;
    }

    /** The nearest ReactRootView above the view, or null while the view is not inside one. */
    public static ReactRootView findReactRootView(View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof ReactRootView) {
                return (ReactRootView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            // A React context is not wrapped around its activity; it knows the current one.
            if (context instanceof ReactContext) {
                return ((ReactContext) context).getCurrentActivity();
            }
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
