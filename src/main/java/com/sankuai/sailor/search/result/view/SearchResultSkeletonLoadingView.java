/*
 * Placeholder shown while search results load: it inflates a skeleton layout into itself and
 * drives the sweep light inside that layout through the SkeletonAnimatable start and stop calls.
 * Every constructor runs initView, so sweepLightView is set before any animation call arrives.
 */
package com.sankuai.sailor.search.result.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.widget.SkeletonAnimatable;
import com.sankuai.sailor.homepage.k3.widget.SweepLightView;

public class SearchResultSkeletonLoadingView extends FrameLayout implements SkeletonAnimatable {

    public SweepLightView sweepLightView;

    public SearchResultSkeletonLoadingView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SearchResultSkeletonLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchResultSkeletonLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public final void startAnimation() {
        sweepLightView.startSweep(false);
    }

    @Override
    public final void stopAnimation() {
        sweepLightView.stopSweep();
    }

    public final void initView() {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout instead
        // of being returned detached.
        LayoutInflater.from(getContext()).inflate(HomepageLayoutIds.layout_search_result_skeleton_loading_page, this, true);
        sweepLightView = findViewById(HomepageViewIds.skeleton_sweep_light);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        sweepLightView.stopSweep();
    }
}
