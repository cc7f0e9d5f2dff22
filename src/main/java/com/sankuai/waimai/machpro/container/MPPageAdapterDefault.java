/*
 * Builds the two state views as fresh objects on each call, so the host can attach and detach them
 * freely. Each view is a white FrameLayout filling its parent, with one centred child: a spinner,
 * or a tappable message.
 */
package com.sankuai.waimai.machpro.container;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The page adapter used when the host registers none: a centred progress bar while the bundle
 * loads, and a centred text that retries the page when tapped.
 */
public class MPPageAdapterDefault extends MPPageAdapter {

    @Override
    public View createLoadingView(Context context) {
        FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(Color.WHITE);
        ProgressBar progressBar = new ProgressBar(context);
        // -2 is WRAP_CONTENT for both width and height, so the child keeps its natural size, and
        // gravity CENTER places it in the middle of the white container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER;
        container.addView(progressBar, params);
        return container;
    }

    @Override
    public View createErrorView(Context context, final AbstractRenderDelegate delegate) {
        FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(Color.WHITE);
        TextView textView = new TextView(context);
        textView.setText("加载失败，点击重试");
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null delegate leaves the tap with no effect. With MPRenderDelegate, retry
                // hides this error view and loads the bundle again, which shows the loading view.
                if (delegate != null) {
                    delegate.retry();
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER;
        container.addView(textView, params);
        return container;
    }
}
