/*
 * Empty marker interface: it declares no methods, so implementing it adds no behaviour.
 */
package com.meituan.android.recce.bundle;

public interface BundleMarker {
}
