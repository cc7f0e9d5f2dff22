/*
 * An empty interface: it declares no methods and no constants.
 */
package com.sankuai.android.diagnostics;

public interface PayloadEncoder {
}
