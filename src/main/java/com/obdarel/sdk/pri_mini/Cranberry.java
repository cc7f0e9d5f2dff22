/*
 * Empty Lyra subclass declaring Cloneable, so Object.clone would not throw
 * CloneNotSupportedException.
 */
package com.obdarel.sdk.pri_mini;

public final class Cranberry extends Lyra implements Cloneable {
}
