package androidx.activity;

import java.util.concurrent.atomic.AtomicInteger;

public final class f {
    /**
     * Appends the counter's next number to the builder. Example: with the counter at 1,
     * c(counter, new StringBuilder("pool#")) gives "pool#1" and moves the counter to 2.
     */
    public static String c(AtomicInteger counter, StringBuilder builder) {
        builder.append(counter.getAndIncrement());
        return builder.toString();
    }
}
