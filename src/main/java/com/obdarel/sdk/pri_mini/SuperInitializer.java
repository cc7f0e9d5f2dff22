/*
 * Final Lyra subclass whose static initializer creates a StaticMarker.
 */
package com.obdarel.sdk.pri_mini;

public final class SuperInitializer extends Lyra {

    static {
        // Runs once, during class initialization; the new instance is not kept.
        new StaticMarker();
    }

}
