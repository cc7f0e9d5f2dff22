/*
 * Serializable base class for the package's small classes; its final toString always returns an
 * empty string.
 */
package com.obdarel.sdk.pri_mini;

import java.io.Serializable;

public abstract class Lyra implements Serializable {

    @Override
    public final String toString() {
        return "";
    }

}
