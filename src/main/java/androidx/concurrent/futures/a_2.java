package androidx.concurrent.futures;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * An instance is the step that AdjustInitListener subscribes to the login stream, so it runs for
 * each signed-in user; no file shows what it does with the user, so it throws rather than guess.
 */
public final class a_2 implements Action1<Object> {
    @Override
    public void call(Object user) {
        throw new IllegalStateException("a_2.call: no file shows what the Adjust set-up does on login");
    }

    /**
     * A map of the given keys and values, alternating. Example: a("a", 1, "b", 2) gives
     * {a=1, b=2}.
     */
    public static HashMap a(Object... keysAndValues) {
        HashMap map = new HashMap();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Appends three parts to the builder.
     */
    public static StringBuilder b(StringBuilder builder, Object first, Object second, Object third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }
}
