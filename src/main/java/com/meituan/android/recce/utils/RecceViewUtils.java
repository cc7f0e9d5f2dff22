package com.meituan.android.recce.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.meituan.android.recce.context.RecceComponentApi;

/**
 * Finds the Recce component that a native view belongs to. A Recce view is made with its
 * component as its context; a view made by other code is looked up through its parents.
 */
public final class RecceViewUtils {

    private RecceViewUtils() {
    }

    @Nullable
    private static RecceComponentApi componentOf(@Nullable Context context) {
        while (context != null) {
            if (context instanceof RecceComponentApi) {
                return (RecceComponentApi) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    /** The component of the view or of its nearest parent that has one; null when none has. */
    @Nullable
    public static RecceComponentApi findRecceComponent(@Nullable View view) {
        View current = view;
        while (current != null) {
            RecceComponentApi component = componentOf(current.getContext());
            if (component != null) {
                return component;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /** The tag of the root view that shows the view's component; -1 outside any component. */
    public static int getSurfaceId(@Nullable View view) {
        RecceComponentApi component = findRecceComponent(view);
        return component == null ? -1 : component.getRootViewTag();
    }
}
