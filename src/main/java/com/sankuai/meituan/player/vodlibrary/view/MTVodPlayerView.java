package com.sankuai.meituan.player.vodlibrary.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view a vod player renders into. The player's surface manager adds its texture view (and, in
 * debug builds, an info text) as children of this frame.
 */
public class MTVodPlayerView extends FrameLayout {

    public MTVodPlayerView(Context context) {
        super(context);
    }
}
