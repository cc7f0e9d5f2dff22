/*
 * Shows an indeterminate 32dp spinner centred in the header. During a pull it scales from its
 * bottom centre with the ratio of progress to maxProgress, and state changes decide whether it is
 * visible at all.
 */
package com.sankuai.sailor.infra.commons.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The app's pull-to-refresh header: a spinner that grows with the pull and shows in every state
 * except 0.
 */
public class CommonPullRefreshHeader extends FrameLayout implements PullRefreshIndicator {
    public ProgressBar refreshImage;

    public CommonPullRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public CommonPullRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (32 * density);
        refreshImage = new ProgressBar(context);
        refreshImage.setIndeterminate(true);
        refreshImage.setVisibility(GONE);
        addView(refreshImage, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public void onPullProgress(int progress, int maxProgress, @PullRefreshLogic.State int state) {
        // Only while pulled (states 1 and 2) the spinner follows the pull, from its bottom centre.
        if (state != 1 && state != 2) {
            return;
        }
        // The ratio is clamped to 0..1, and a zero maximum gives 0 rather than dividing by zero;
        // example: progress 30 of 60 scales to 0.5, and 90 of 60 scales to 1.
        float scale = maxProgress == 0 ? 0f : Math.max(0f, Math.min(1f, (float) progress / maxProgress));
        refreshImage.setPivotX(refreshImage.getWidth() / 2f);
        refreshImage.setPivotY(refreshImage.getHeight());
        refreshImage.setScaleX(scale);
        refreshImage.setScaleY(scale);
    }

    @Override
    public void onPullStateChanged(@NonNull PullRefreshStrategy strategy, int newState) {
        // Entering refresh restores full size, since pull progress may have left the spinner
        // smaller.
        if (newState == 3) {
            refreshImage.setScaleX(1f);
            refreshImage.setScaleY(1f);
        }
        // Any nonzero state, refreshing included, shows the spinner; returning to 0 hides it but
        // leaves the last scale.
        refreshImage.setVisibility(newState != 0 ? View.VISIBLE : View.GONE);
    }
}
