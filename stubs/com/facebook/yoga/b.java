// The app's own helpers that the minified build merged under this Yoga name (Yoga has no such
// class): the cashier's Horn config, read from Horn's cache (b), a config that a test
// environment reads from Horn's debug storage (f), the constraint listeners of a MachPro
// overlay's content (g), and a config registered with Horn under the pay SDK's request params (l).
// An instance is a step whose kind says what it does: LxReportParams hands kind 5 to its gaid
// stream as the error step, and no file shows its work, so no kind runs.
package com.facebook.yoga;

import android.content.Context;

import com.meituan.android.common.horn.Horn;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.component.composite.ConstraintStateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public final class b implements Action1<Throwable> {
    private static final String PRE_CASHIER_CONFIG = "international_precashier";

    public int kind;

    private b() {
    }

    public b(int kind) {
        this.kind = kind;
    }

    @Override
    public final void call(Throwable error) {
        throw new IllegalStateException("no step of kind " + kind, error);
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

    /** Registers the config with Horn, to be fetched with the given request params. */
    @SuppressWarnings("unchecked")
    public static void l(String type, HashMap params) {
        Horn.register(type, null, (Map<String, Object>) params);
    }

    /** The Lottie view's prop applier of index 0 (prop 1000); no file shows which setter it calls. */
    public static com.meituan.android.recce.lottie.props.PropApplier k() {
        // The other props still apply: only setting this one fails.
        return (view, reader, setter) -> {
            throw new IllegalStateException("no prop applier for the Lottie view's prop 1000");
        };
    }
}
