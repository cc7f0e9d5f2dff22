/*
 * Callbacks from a VodPlayer: onNetStatus delivers a bundle of stream metrics, and onPlayEvent
 * delivers an event number with its bundle.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.os.Bundle;

public interface PlayerListener {
    void onNetStatus(VodPlayer vodPlayer, Bundle bundle);

    void onPlayEvent(VodPlayer vodPlayer, int event, Bundle bundle);
}
