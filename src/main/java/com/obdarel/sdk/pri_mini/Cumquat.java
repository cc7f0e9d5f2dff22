/*
 * Lyra subclass whose class initialization creates one Flat instance and discards it.
 */
package com.obdarel.sdk.pri_mini;

public final class Cumquat extends Lyra {

    static {
        new Flat();
    }

}
