/*
 * A pull-to-refresh header that listens to PullRefreshLogic's dispatcher: state changes swap its
 * image between an animated drawable and nothing, and scroll events scale that image with the
 * pull. The dispatcher passes the offset as start and the threshold as max, so the image reaches
 * full size at the threshold.
 */
package com.sankuai.sailor.baseadapter.widget.pullrefresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sankuai.sailor.baseadapter.widget.AnimatableImageView;

import unnamed.PullRefreshListener;
import unnamed.PullRefreshView;
import unnamed.ResourceIds;
import unnamed.ViewUtils;

public class DefaultPullRefreshHeader extends FrameLayout implements PullRefreshListener {

    private AnimatableImageView refreshImage;
    private boolean refreshing = false;

    public DefaultPullRefreshHeader(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DefaultPullRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefaultPullRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        ViewUtils.inject(this);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Because the layout is attached to this header, inflate returns the header itself, so the
        // lookup below searches the whole inflated tree.
        final View content = inflater.inflate(ResourceIds.layout.common_ptr_layout_header, this, true);
        refreshImage = (AnimatableImageView) content.findViewById(ResourceIds.id.refresh_img);
    }

    @Override
    public void onStateChanged(@NonNull PullRefreshView source, @PullRefreshLogic.State int state, @PullRefreshLogic.State int prev) {
        // any state other than 0 shows the rotating indicator
        final boolean refreshing = state != 0;
        // Only a switch between state 0 and a non-zero state touches the image; e.g. a move from
        // state 1 to state 2 returns here.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;

        if (refreshing) {
            refreshImage.setImageResource(ResourceIds.drawable.common_progress_rotate_refresh);
        } else {
            refreshImage.setImageDrawable(null);
        }
    }

    @Override
    public void onScroll(@NonNull PullRefreshView source, int start, int max, @PullRefreshLogic.State int state) {
        // only scale the indicator while being pulled (states 1 and 2)
        if (state != 1 && state != 2) {
            return;
        }

        float progress;
        if (max != 0) {
            // The ratio start over max is clamped to 0..1; e.g. offset 60 with threshold 120 gives
            // scale 0.5, and 240 gives 1. A max of 0 gives 0 instead of the Infinity or NaN that
            // float division would produce.
            progress = (float) (start + 0) / (max + 0);
        } else {
            progress = 0;
        }
        if (progress < 0f) {
            progress = 0f;
        } else if (progress > 1f) {
            progress = 1f;
        }

        // With the pivot at the bottom centre, the image grows upward from its bottom edge.
        refreshImage.setPivotX(refreshImage.getWidth() / 2);
        refreshImage.setPivotY(refreshImage.getHeight());
        refreshImage.setScaleX(progress);
        refreshImage.setScaleY(progress);
    }
}
