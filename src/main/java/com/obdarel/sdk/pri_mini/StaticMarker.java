/*
 * Declares a final subclass of Lyra that adds no fields or methods.
 */
package com.obdarel.sdk.pri_mini;

public final class StaticMarker extends Lyra {
}
