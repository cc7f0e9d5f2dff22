// Stands in for Tencent's TUIKit engine's TUIVideoView: the view a video stream is drawn in (none is drawn here).
package com.tencent.cloud.tuikit.engine.common;

import android.content.Context;
import android.widget.FrameLayout;

public class TUIVideoView extends FrameLayout {
    public TUIVideoView(Context context) {
        super(context);
    }
}
