/*
 * Marker interface with no methods; ABTestManager implements it.
 */
package com.sankuai.meituan.abtestv2;

public interface ABTestListener {
}
