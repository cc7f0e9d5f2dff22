/*
 * Holds no state; its constructor only creates a java.util.Random.
 */
package com.sankuai.kmp.raptor;

import java.util.Random;

public final class RaptorRandom {

    public RaptorRandom() {
        new Random();
    }

}
