// Part of the stand-in for Tencent's TUICallKit (not served by Maven): the call page that the kit
// opens for a call it places, showing the caller's audio page on the look the app gives.
package com.tencent.qcloud.tuikit.callkit.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.qcloud.tuikit.callkit.view.component.function.AudioCallerWaitingAndAcceptedView;

public class CallKitActivity extends Activity {
    public static final String EXTRA_NAME = "callee_name";
    public static final String EXTRA_LOGO = "logo";
    public static final String EXTRA_BACKGROUND = "background";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudioCallerWaitingAndAcceptedView page = new AudioCallerWaitingAndAcceptedView(this,
                getIntent().getStringExtra(EXTRA_NAME), getIntent().getIntExtra(EXTRA_LOGO, 0));
        int background = getIntent().getIntExtra(EXTRA_BACKGROUND, 0);
        if (background != 0) {
            page.setBackgroundResource(background);
        }
        setContentView(page);
    }
}
