// Part of the stand-in for Tencent's TUICallKit (not served by Maven): the page of an accepted
// video call. d() is its hang-up button's click, under the minified name its callers post.
package com.tencent.qcloud.tuikit.callkit.view.component.function;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qcloud.tuikit.callkit.manager.CallManager;

public class VideoCallerAndCalleeAcceptedView extends RelativeLayout {
    public VideoCallerAndCalleeAcceptedView(Context context) {
        super(context);
    }

    public static void d(VideoCallerAndCalleeAcceptedView page, View button) {
        CallManager.getInstance().hangup(null);
    }
}
