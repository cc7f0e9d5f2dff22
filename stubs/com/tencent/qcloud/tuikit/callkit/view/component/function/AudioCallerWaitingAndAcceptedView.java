// Part of the stand-in for Tencent's TUICallKit (not served by Maven): the page of an audio call
// that is waiting or accepted on the caller's side. d() is its hang-up button's click, under the
// minified name its callers post.
package com.tencent.qcloud.tuikit.callkit.view.component.function;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qcloud.tuikit.callkit.manager.CallManager;

public class AudioCallerWaitingAndAcceptedView extends RelativeLayout {
    public AudioCallerWaitingAndAcceptedView(Context context) {
        super(context);
    }

    public static void d(AudioCallerWaitingAndAcceptedView page, View button) {
        CallManager.getInstance().hangup(null);
    }
}
