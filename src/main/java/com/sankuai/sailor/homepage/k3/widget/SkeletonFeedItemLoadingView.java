/*
 * Frame that holds a single skeleton placeholder for a feed list item, inflated from a layout
 * resource when the frame is constructed. SkeletonFeedView stacks these items to fill its height.
 */
package com.sankuai.sailor.homepage.k3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.sailor.homepage.HomepageLayoutIds;

/**
 * 流式feed loading样式
 */
public class SkeletonFeedItemLoadingView extends FrameLayout {

    public View skeletonView;

    public SkeletonFeedItemLoadingView(@NonNull Context context) {
        super(context);
        inflateSkeleton();
    }

    public SkeletonFeedItemLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateSkeleton();
    }

    public SkeletonFeedItemLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateSkeleton();
    }

    public final void inflateSkeleton() {
        // Uses this frame as the parent so the root layout parameters resolve, then attaches the
        // view explicitly with addView.
        skeletonView = LayoutInflater.from(getContext())
                .inflate(HomepageLayoutIds.layout_skeleton_list_item, this, false);
        addView(skeletonView);
    }
}
