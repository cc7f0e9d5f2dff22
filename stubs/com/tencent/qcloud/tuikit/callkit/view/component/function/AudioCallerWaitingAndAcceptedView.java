// Part of the stand-in for Tencent's TUICallKit (not served by Maven): the page of an audio call
// that is waiting or accepted on the caller's side: the callee's logo and name and a hang-up
// button. d() is that button's click, under the minified name its callers post: it hangs up and
// closes the page.
package com.tencent.qcloud.tuikit.callkit.view.component.function;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.sailor.homepage.view.k3filterbar.window.ViewClickListener;
import com.tencent.qcloud.tuikit.callkit.manager.CallManager;

public class AudioCallerWaitingAndAcceptedView extends RelativeLayout {
    public AudioCallerWaitingAndAcceptedView(Context context, String calleeName, int logoResource) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView logo = new ImageView(context);
        if (logoResource != 0) {
            logo.setImageResource(logoResource);
        }
        column.addView(logo);
        TextView name = new TextView(context);
        name.setText(calleeName);
        name.setTextColor(Color.WHITE);
        column.addView(name);
        Button hangup = new Button(context);
        hangup.setText("Hang up");
        hangup.setOnClickListener(new ViewClickListener(this, 1));
        column.addView(hangup);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(column, params);
    }

    public static void d(AudioCallerWaitingAndAcceptedView page, View button) {
        CallManager.getInstance().hangup(null);
        ((Activity) page.getContext()).finish();
    }
}
