package com.facebook.litho;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.GuardedBy;

// Type ids handed out per tag name.
public final class h2 {
    /**
     * o() locks this map itself; ids come from b, starting at 1.
     */
    @GuardedBy("typeIdMaps")
    public static final HashMap a = new HashMap<>();
    public static final AtomicInteger b = new AtomicInteger();
}
