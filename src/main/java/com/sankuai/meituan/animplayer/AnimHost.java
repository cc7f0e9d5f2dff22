/*
 * Declares an empty interface with no methods, constants or nested types.
 */
package com.sankuai.meituan.animplayer;

public interface AnimHost {
}
