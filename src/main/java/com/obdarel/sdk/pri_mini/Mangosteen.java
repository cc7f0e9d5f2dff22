/*
 * Empty final subclass of Lyra that adds no fields or behavior.
 */
package com.obdarel.sdk.pri_mini;

public final class Mangosteen extends Lyra {
}
