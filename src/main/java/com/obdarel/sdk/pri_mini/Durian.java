/*
 * Lyra subclass whose class initialization creates one Dew instance and discards it.
 */
package com.obdarel.sdk.pri_mini;

public final class Durian extends Lyra {

    static {
        new Dew();
    }

}
