/*
 * An empty marker interface that has no methods to implement.
 */
package com.meituan.met.mercury.load.core;

public interface LoadMarker {
}
