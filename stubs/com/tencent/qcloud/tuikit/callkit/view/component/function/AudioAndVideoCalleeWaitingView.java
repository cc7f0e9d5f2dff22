// Part of the stand-in for Tencent's TUICallKit (not served by Maven): the callee's page while a
// call rings. b() is its accept button's click, under the minified name its callers post: the
// button is disabled while the kit answers.
package com.tencent.qcloud.tuikit.callkit.view.component.function;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.qcloud.tuikit.callkit.manager.CallManager;

public class AudioAndVideoCalleeWaitingView extends RelativeLayout {
    public AudioAndVideoCalleeWaitingView(Context context) {
        super(context);
    }

    public static void b(ImageFilterView acceptButton, AudioAndVideoCalleeWaitingView page, LinearLayout buttons, View clicked) {
        acceptButton.setEnabled(false);
        CallManager.getInstance().accept(new TUICommonDefine.Callback() {
            @Override
            public void onSuccess() {
                buttons.setVisibility(View.GONE);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                acceptButton.setEnabled(true);
            }
        });
    }
}
