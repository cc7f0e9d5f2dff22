/*
 * Stands in for androidx.lifecycle.ViewTreeLifecycleOwner (lifecycle-runtime for Android, an AAR
 * no registry serves): the LifecycleOwner set on a view or the nearest of its parents.
 */
package androidx.lifecycle;

import android.view.View;
import android.view.ViewParent;

import java.util.Map;
import java.util.WeakHashMap;

public final class ViewTreeLifecycleOwner {
    private static final Map<View, LifecycleOwner> OWNERS = new WeakHashMap<>();

    private ViewTreeLifecycleOwner() {
    }

    public static void set(View view, LifecycleOwner lifecycleOwner) {
        synchronized (OWNERS) {
            OWNERS.put(view, lifecycleOwner);
        }
    }

    public static LifecycleOwner get(View view) {
        View current = view;
        while (current != null) {
            LifecycleOwner owner;
            synchronized (OWNERS) {
                owner = OWNERS.get(current);
            }
            if (owner != null) {
                return owner;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
