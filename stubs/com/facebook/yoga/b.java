// The app's own helpers that the minified build merged under this Yoga name (Yoga has no such
// class): the cashier's Horn config, read from Horn's cache (b), a config that a test
// environment reads from Horn's debug storage (f), and the constraint listeners of a MachPro
// overlay's content (g).
package com.facebook.yoga;

import android.content.Context;

import com.meituan.android.common.horn.Horn;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.component.composite.ConstraintStateListener;

import java.util.List;

public final class b {
    private static final String PRE_CASHIER_CONFIG = "international_precashier";

    private b() {
    }

    /** The cached text of the cashier's Horn config, null before Horn has fetched it. */
    public static String b() {
        return Horn.accessCache(PRE_CASHIER_CONFIG);
    }

    /** Turns on Horn's debug storage for the config. */
    public static void f(Context context, String type) {
        Horn.debug(context, type, true);
    }

    /**
     * Adds to listeners every component of the content's tree (the content first, then its
     * children depth first) that listens for constraint states.
     */
    public static void g(MPComponent content, List<ConstraintStateListener> listeners) {
        if (content instanceof ConstraintStateListener) {
            listeners.add((ConstraintStateListener) content);
        }
        for (Object child : content.getChildComponent()) {
            g((MPComponent) child, listeners);
        }
    }
}
