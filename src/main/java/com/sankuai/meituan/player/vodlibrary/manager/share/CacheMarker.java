/*
 * Empty marker type; anything implementing it can be a key in MTVodLruCacheMap.
 */
package com.sankuai.meituan.player.vodlibrary.manager.share;

public interface CacheMarker {

}
