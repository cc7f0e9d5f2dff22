/*
 * Pull-to-refresh indicator that shows a refresh image while the pull logic reports a non-zero
 * state and scales the image with pull progress. The pull component drives it through the
 * PullRefreshIndicator callbacks: onPullStateChanged toggles visibility and onPullProgress
 * rescales the image.
 */
package com.sankuai.sailor.homepage.view.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.uimanager.b0;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.infra.commons.widget.pullrefresh.PullRefreshIndicator;
import com.sankuai.sailor.infra.commons.widget.pullrefresh.PullRefreshLogic;
import com.sankuai.sailor.infra.commons.widget.pullrefresh.PullRefreshStrategy;
import com.sankuai.waimai.foundation.utils.ViewUtils;

public class RefreshFooter extends FrameLayout implements PullRefreshIndicator {
    public View refreshImage;
    /**
     * Holds the last visibility applied. It starts false, so a first state of 0 changes nothing
     * and the image keeps the visibility it was inflated with.
     */
    public boolean isShown = false;


    public RefreshFooter(Context context) {
        super(context);
        initView(context);
    }

    public RefreshFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public final void onPullProgress(int progress, int maxProgress, @PullRefreshLogic.State int state) {
        // Only states 1 and 2 rescale; in any other state the image keeps its last scale.
        if (state == 1 || state == 2) {
            float scale = b0.q(progress, maxProgress);
            // The pivot is reset to the center from the current size on each call, so scaling
            // stays centered even if the image has been resized.
            refreshImage.setPivotX(refreshImage.getWidth() / 2f);
            refreshImage.setPivotY(refreshImage.getHeight() / 2f);
            refreshImage.setScaleX(scale);
            refreshImage.setScaleY(scale);
        }
    }

    @Override
    public final void onPullStateChanged(@NonNull PullRefreshStrategy strategy, int newState) {
        // The image is touched only when shown/hidden actually flips, so repeated callbacks with
        // the same state do nothing.
        boolean isShownInner = (newState != 0);
        if (isShown != isShownInner) {
            isShown = isShownInner;
            if (isShown) {
                refreshImage.setVisibility(VISIBLE);
            } else {
                refreshImage.setVisibility(GONE);
            }
        }
    }

    public final void initView(Context context) {
        ViewUtils.configure(this, 9);
        // With attachToRoot true, inflate returns this footer itself, so the lookup searches its
        // own children.
        View rootView = LayoutInflater.from(context).inflate(HomepageLayoutIds.refresh_footer, this, true);
        refreshImage = rootView.findViewById(HomepageViewIds.refresh_img);
    }
}
