/*
 * Declares an empty interface with no methods; MediaPlayerWrapper implements it.
 */
package com.sankuai.meituan.animplayer;

public interface PlayerController {
}
