package androidx.camera.camera2.internal;

import java.util.Random;

public final class s0 {
    private static final Random RANDOM = new Random();

    /**
     * A random int from 0 (inclusive) to bound (exclusive), for sampling.
     */
    public static int a(int bound) {
        return RANDOM.nextInt(bound);
    }

    /**
     * A builder holding the five parts in order, for the caller to go on appending.
     */
    public static StringBuilder b(String first, Object second, String third, Object fourth, String fifth) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        builder.append(fifth);
        return builder;
    }
}
