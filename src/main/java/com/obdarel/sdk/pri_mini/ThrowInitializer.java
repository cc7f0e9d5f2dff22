/*
 * Lyra subclass whose static block creates a Ginkgo and a SuperInitializer, which runs
 * SuperInitializer's own static initializer.
 */
package com.obdarel.sdk.pri_mini;

import java.util.ArrayList;

public final class ThrowInitializer extends Lyra {

    static {
        new Ginkgo();
        new ArrayList().add(new SuperInitializer());
    }
}
