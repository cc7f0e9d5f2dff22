/*
 * Lyra subclass whose static block puts a new Cumquat into a list that is discarded.
 */
package com.obdarel.sdk.pri_mini;

import java.util.ArrayList;

public final class Date extends Lyra {

    static {
        new ArrayList().add(new Cumquat());
    }

}
