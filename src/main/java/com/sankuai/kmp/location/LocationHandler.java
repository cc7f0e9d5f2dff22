/*
 * Offers one shared LocationHandler as a KmpBridge; loading the class also runs a static block
 * that creates a Kotlin lazy value.
 */
package com.sankuai.kmp.location;

import androidx.compose.foundation.gestures.g0;

import com.sankuai.kmp.bridge.KmpBridge;

import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class LocationHandler implements KmpBridge {

    @NotNull
    public static final LocationHandler INSTANCE = new LocationHandler();

    static {
        LazyKt.lazy(new g0(1));
    }

}
