/*
 * A horizontal filter bar widget that inflates a layout holding a RecyclerView of panel items and
 * a separate multi-select entrance, which starts hidden. Taps go from K3FilterBarAdapter to
 * whatever listener was last set through setOnFilterItemClickListener. ExposureReporter watches
 * the list and passes positions to the adapter for exposure reporting. update resolves each item's
 * state before handing the list to the adapter, and can scroll back to the start.
 * scrollToSelectedItem centers a tapped item only when the content is wider than the screen, and
 * scaling is allowed or not depending on the current scene.
 */
package com.sankuai.sailor.homepage.view.k3filterbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.meituan.multiprocess.LogUtils;
import com.google.gson.JsonElement;
import com.sankuai.sailor.flash.utils.ShopCardLayoutUtils;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.homepage.statistics.LxReportSourceModel;
import com.sankuai.sailor.homepage.utils.ScaleImageView;
import com.sankuai.sailor.homepage.utils.ScaleManager;
import com.sankuai.sailor.homepage.view.k3filterbar.data.ExposureReporter;
import com.squareup.picasso.Picasso;

import java.util.List;

@Keep
public class K3FilterBarView extends FrameLayout implements ScaleManager.ScaleAllowable {
    private RecyclerView recyclerView;
    private K3FilterBarAdapter adapter;
    private FrameLayout multiFilterView;
    @Nullable
    private OnFilterItemClickListener mOnFilterItemClickListener;
    private ExposureReporter recyclerProcessor;
    /**
     * Starts true and changes only through updateScaleScene.
     */
    private boolean scaleAllowed = true;
    private ScaleImageView multiImageView;
    public K3FilterBarView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public K3FilterBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public K3FilterBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public K3FilterBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached to this view, so the views looked up below must exist in it or
        // later calls on them will fail.
        LayoutInflater.from(context).inflate(HomepageLayoutIds.k3_filter_bar_container_layout, this, true);

        recyclerView = findViewById(HomepageViewIds.k3_filter_bar_recyclerview);
        multiFilterView = findViewById(HomepageViewIds.k3_filter_bar_bg_entrance);
        multiFilterView.setVisibility(View.GONE);
        multiImageView = findViewById(HomepageViewIds.k3_filter_bar_icon);

        // 设置LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);


        adapter = new K3FilterBarAdapter();
        // 设置点击事件
        adapter.setClickListener((vo, position) -> {
            if (mOnFilterItemClickListener != null) {
                mOnFilterItemClickListener.onItemClick(vo, position);
            }
        });

        recyclerView.setAdapter(adapter);
        // Positions reported by ExposureReporter are handed to the adapter, which decides what to
        // report.
        recyclerProcessor = new ExposureReporter(pos -> {
            LogUtils.debug("K3FilterBar", "recycler report, position : " + pos);
            adapter.reportExposure(pos); // 交给adapter处理曝光
        });
        recyclerProcessor.attachListeners(recyclerView, adapter);
    }

    public void addMultiFilterView() {
        multiFilterView.setVisibility(View.VISIBLE);
    }

    public void removeMultiFilterView() {
        multiFilterView.setVisibility(View.GONE);
    }

    public View getMultiFilterView() {
        return multiFilterView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    public void setLxReportSourceModel(LxReportSourceModel reportSourceModel) {
        if (adapter != null) {
            adapter.setReportSource(reportSourceModel);
        }
    }

    /**
     * Each item's state is resolved before the adapter receives the list; a null list is passed on
     * to the adapter unchanged. The reset scroll is posted so it runs after the current work, once
     * the new items are set.
     */
    public void update(boolean reset, @Nullable List<PanelItemVo> panelItemList) {
        if (adapter == null) {
            return;
        }

        if (panelItemList != null) {
            for (PanelItemVo item : panelItemList) {
                PanelItemStateResolver.resolveState(item);
            }
        }
        adapter.setItems(panelItemList);

        if (reset) {
            if (recyclerView != null) {
                recyclerView.post(() -> {
                    recyclerView.scrollToPosition(0);
                });
            }
        }
    }

    /**
     * Clears both exposure trackers so positions already reported count again.
     */
    public void resetRecyclerProcessor() {
        recyclerProcessor.reset();
        adapter.clearReported();
    }

    public void loadMultiImage(String url) {
        Picasso.with(getContext()).load(url).into(multiImageView);
    }

    /**
     * 设置点击事件监听器
     *
     * @param listener 点击事件监听器
     */
    public void setOnFilterItemClickListener(@Nullable OnFilterItemClickListener listener) {
        this.mOnFilterItemClickListener = listener;
    }

    /**
     * Only items currently laid out can be found, so an off-screen position does nothing. Example:
     * with a 1080px-wide list, a 200px item and 16dp taken as 48px, the item is placed 540 - 100 -
     * 48 = 392px from the list start.
     */
    public void scrollToSelectedItem(int position) {

        if (!shouldScrollItem()) {
            LogUtils.info("K3FilterBar", "scrollToSelectedItem shouldScrollItem false, return");
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager == null) {
            LogUtils.debug("K3FilterBar", "shouldScrollItem layoutManager is null, return");
            return;
        }

        View targetView = layoutManager.findViewByPosition(position);
        if (targetView == null) {
            LogUtils.debug("K3FilterBar", "shouldScrollItem targetView is null, return");
            return;
        }

        // 向左偏移 16dp，并让目标项居中
        int currentPadding = K3FilterBarUtils.dpToPx(16.0F, getResources());
        int newPadding = 0;
        int offset = -currentPadding + newPadding;
        int scrollX = recyclerView.getWidth() / 2 - targetView.getWidth() / 2;

        layoutManager.scrollToPositionWithOffset(position, offset + scrollX);
        LogUtils.debug("K3FilterBar", "shouldScrollItem scrollTo, success, scrollTo:" + scrollX);
    }

    /**
     * Compares the full scroll range with the screen width, not with this view's width, so a bar
     * narrower than the screen can still count as not scrollable.
     */
    public boolean shouldScrollItem() {
        // 判断是否需要滚动
        boolean shouldScroll = false;

        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            // 获取屏幕宽度
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int scrollContentWidth = recyclerView.computeHorizontalScrollRange();

            LogUtils.info("K3FilterBar", "jia: scrollContentWidth : " + scrollContentWidth);
            // 当内容宽度大于屏幕可显示宽度时，需要滚动
            shouldScroll = scrollContentWidth > screenWidth;
        }
        return shouldScroll;
    }

    @Override
    public boolean isScaleAllowed() {
        return scaleAllowed;
    }

    /**
     * A relayout is requested only when the allowed flag actually changes.
     */
    public void updateScaleScene(@Nullable JsonElement scene) {
        boolean newScaleAllowed = ShopCardLayoutUtils.isHomepageScene(scene);
        boolean hasScaleAllowedChanged = scaleAllowed != newScaleAllowed;
        if (hasScaleAllowedChanged) {
            scaleAllowed = newScaleAllowed;
            requestLayout();
        }
    }

    /**
     * 点击事件回调接口
     */
    public interface OnFilterItemClickListener {
        /**
         * 当Item被点击时回调
         *
         * @param itemVo   点击的Item数据
         * @param position 点击的位置
         */
        void onItemClick(PanelItemVo itemVo, int position);
    }
}
