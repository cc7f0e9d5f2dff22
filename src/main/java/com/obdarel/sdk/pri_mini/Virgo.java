package com.obdarel.sdk.pri_mini;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The callback that the honor OAID service answers into: Cepheus's transaction puts the id in
 * oaidRef and wakes the thread waiting on it, unless that wait was given up (ignoreResult).
 */
public final class Virgo extends Cepheus {
    public final AtomicReference<String> oaidRef = new AtomicReference<>();
    public volatile boolean ignoreResult;
}
