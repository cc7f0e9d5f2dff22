/*
 * Declares an interface with no methods.
 */
package com.sankuai.meituan.player.vodlibrary;

public interface d {
}
