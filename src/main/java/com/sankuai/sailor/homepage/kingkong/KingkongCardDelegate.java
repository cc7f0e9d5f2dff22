/*
 * Binds a puzzle component's JSON into the kingkong card. It shows a paged double-row grid
 * (ViewPager2, DoubleRowPageAdapter and a CommonIndicator) when lineStyle is 1, and a horizontal
 * single-row RecyclerView otherwise. Each bind hides the other container, inflates its own from a
 * ViewStub on first use, and reuses an adapter already attached. The delegate instance keeps state
 * across binds: the bound pager and list, the registered page callback, the height animator, and
 * the last visible range and applied height that updateSingleRowHeight compares against.
 * updatePagerHeight interpolates the pager's height between neighbouring pages as a swipe
 * progresses.
 */
package com.sankuai.sailor.homepage.kingkong;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.google.gson.Gson;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.carddelegate.PuzzleCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.LayoutInfo;
import com.sankuai.sailor.afooddelivery.DrawableIds;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;
import com.sankuai.sailor.homepage.k3.kingkong.doublerow.DoubleRowPageAdapter;
import com.sankuai.sailor.homepage.k3.kingkong.doublerow.DoubleRowPageHolder;
import com.sankuai.sailor.homepage.k3.kingkong.item.KingkongItemView;
import com.sankuai.sailor.homepage.k3.kingkong.model.CategoryItem;
import com.sankuai.sailor.homepage.k3.kingkong.model.KingkongData;
import com.sankuai.sailor.homepage.k3.kingkong.singlerow.SingleRowAdapter;
import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;
import com.sankuai.sailor.homepage.k3.widget.CommonIndicator;
import com.sankuai.sailor.homepage.statistics.KingkongStatisticsTracker;
import com.sankuai.sailor.infra.commons.utils.DimenUtils;
import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.rallavik.android.i18n.client.locale.AppLocaleHelper;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 金刚卡片 Delegate
 */
public final class KingkongCardDelegate extends PuzzleCardDelegate<FlashNativeViewHolder> {

    /**
     * Pager from the most recent double-row bind; it stays set after a switch to single row, so
     * readers check isShown before using it.
     */
    public ViewPager2 viewPager;
    /**
     * List from the most recent single-row bind, read by updateSingleRowHeight and by exposure
     * logging.
     */
    public RecyclerView singleRowRecyclerView;

    /**
     * Running single-row height animation, or null; only cancelHeightAnimation clears it.
     */
    @Nullable
    public ValueAnimator heightAnimator;

    /**
     * Height last chosen for the single row; 0 means none, which makes updateSingleRowHeight apply
     * its next target without the 1px tolerance check.
     */
    public int appliedHeight;

    /**
     * Kept so the next double-row bind can unregister it before registering a new one; otherwise
     * callbacks would pile up on the pager, one per bind.
     */
    @Nullable
    public KingKongPageChangeListener pageChangeListener;

    /**
     * Visible range seen by the previous updateSingleRowHeight call; an unchanged range skips
     * recomputation unless forced.
     */
    public int firstVisiblePosition = RecyclerView.NO_POSITION;
    public int lastVisiblePosition = RecyclerView.NO_POSITION;
    /**
     * Set once the pager's inner RecyclerView has been reconfigured, so the reflective lookup
     * stops after it first succeeds; a failed attempt is retried on the next bind.
     */
    public boolean nestedScrollDisabled = false;
    /**
     * Ensures the scroll and attach listeners are added to the single-row list once per delegate.
     */
    public boolean scrollListenerAdded = false;

    /**
     * Sets the pager height between the heights of page position and the next page, weighted by
     * swipe progress. Example: heights 200 and 300, 540 offset pixels on a 1080 pixel wide pager
     * give fraction 0.5 and a height of 250.
     */
    public static void updatePagerHeight(ViewPager2 viewPager, DoubleRowPageAdapter adapter, int position, float positionOffset, int positionOffsetPixels) {
        // An empty adapter has no page to measure, so the layout is left untouched.
        if (adapter.getItemCount() == 0) {
            return;
        }
        // Both positions are clamped into range; on the last page nextPosition equals position, so
        // the heights match and the pager takes that page's height directly.
        position = Math.max(0, Math.min(position, adapter.getItemCount() - 1));
        int nextPosition = Math.max(0, Math.min(position + 1, adapter.getItemCount() - 1));

        int currentHeight = getPageHeight(viewPager, adapter, position);
        int nextHeight = getPageHeight(viewPager, adapter, nextPosition);

        // 首次高度为 0 时，尝试使用当前页或 ViewPager 当前 item 兜底
        if (currentHeight <= 0) {
            currentHeight = getPageHeight(viewPager, adapter, viewPager.getCurrentItem());
        }
        // An unknown next height falls back to the current one, so the pager is not shrunk toward
        // 0 mid-swipe.
        if (nextHeight <= 0) {
            nextHeight = currentHeight;
        }

        // With no usable height at all, the layout params are left alone rather than set to 0.
        if (currentHeight <= 0) {
            return;
        }

        // Equal heights need no interpolation; the height is applied as is and the method returns.
        if (currentHeight == nextHeight) {
            if (currentHeight > 0) {
                ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                if (params == null) {
                    return;
                }
                if (params.height != currentHeight) {
                    params.height = currentHeight;
                    viewPager.setLayoutParams(params);
                }
            }
            return;
        }

        int width = viewPager.getWidth();
        // Pixel offset over width, capped at 1, is preferred; positionOffset is used when either
        // the width or the pixel offset is 0.
        float fraction = positionOffset;
        if (width > 0 && positionOffsetPixels > 0) {
            fraction = Math.min(1f, positionOffsetPixels * 1f / width);
        }
        // Linear interpolation, e.g. 200 to 300 at fraction 0.25 gives 200 + round(25) = 225.
        int targetHeight = currentHeight + Math.round((nextHeight - currentHeight) * fraction);

        if (targetHeight > 0) {
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            if (params == null) {
                return;
            }
            // Params are reassigned only on change, so repeated scroll callbacks don't request
            // redundant layouts.
            if (params.height != targetHeight) {
                params.height = targetHeight;
                viewPager.setLayoutParams(params);
            }
        }
    }

    /**
     * Returns 0 for out-of-range positions. Otherwise it prefers the live measured content height
     * of the page's holder, found in the pager's inner RecyclerView at child index 0, and caches
     * that height in the adapter. If there is no holder or no height yet, it returns the adapter's
     * cached value.
     */
    public static int getPageHeight(ViewPager2 viewPager, DoubleRowPageAdapter adapter, int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return 0;
        }
        View child = viewPager.getChildAt(0);
        RecyclerView recyclerView = (child instanceof RecyclerView) ? (RecyclerView) child : null;
        if (recyclerView != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            // findViewHolderForAdapterPosition returns null for pages that aren't laid out, so
            // such pages rely on the cache.
            if (holder instanceof DoubleRowPageHolder) {
                int height = ((DoubleRowPageHolder) holder).pageView.getContentHeight();
                // Only positive heights are cached, so an unmeasured page cannot overwrite a good
                // cached value.
                if (height > 0) {
                    adapter.putRowHeight(position, height);
                    return height;
                }
            }
        }
        return adapter.getRowHeight(position);
    }

    /**
     * Puts the height back to WRAP_CONTENT, undoing a fixed pixel height left by the other mode.
     * It does nothing when the view has no layout params or is already wrap.
     */
    public static void resetHeightToWrapContent(@NonNull View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(params);
        }
    }

    @Override
    @NonNull
    public final String getCategory() {
        return "native";
    }

    @NonNull
    @Override
    public final String getCardType() {
        return "native_sailor_c_home_page_header_kingkong_new_sub";
    }

    @Override
    public final View createView(@NonNull ViewGroup parent, K3HomeDependencies deps) {
        // attachToRoot is false: the parent only supplies layout params, and the list attaches the
        // view itself.
        return LayoutInflater.from(parent.getContext()).inflate(HomepageLayoutIds.item_kingkong_card, parent, false);
    }

    /**
     * Parses component.jsonData into KingkongData and lays out the card. It returns early when
     * parsing yields null or the root view is missing. lineStyle 1 selects double row and every
     * other value single row. Both paths save the chosen mode and end by logging exposure.
     */
    @Override
    public final void onRenderComponent(@NonNull FlashBaseViewHolder rawHolder, Component component, HashMap linkMap, ViewHolderRegistrar register, int pos) {
        FlashNativeViewHolder holder = (FlashNativeViewHolder) rawHolder;
        Gson gson = GsonUtil.getGson();
        KingkongData kingKongInfo = gson.fromJson(component.jsonData, KingkongData.class);

        View root = holder.itemView.findViewById(HomepageViewIds.kingkong_root_view);

        if (kingKongInfo == null || root == null) {
            return;
        }

        // 半容器样式且相关开关开启时计算布局参数
        KingkongLayoutUtils.LayoutMetrics layoutMetrics = null;
        // layoutMetrics stays null unless all three conditions hold; the single-row branch treats
        // non-null as adaptive sizing.
        if (kingKongInfo.isHalfContainerStyle() && HomePageHornSwitches.isKingkongVisualOptimizationEnabled() && HornConfigManager.getInstance().isLaunchResRollbackEnabled()) {
            int screenWidth = c1.e(root.getContext());
            layoutMetrics = KingkongLayoutUtils.computeLayoutMetrics(root.getContext(), screenWidth, kingKongInfo.lineStyle);
        }

        LayoutInfo layoutInfo = component.layoutInfo;
        // Top padding is 10 for the half-container style and 18 otherwise.
        float paddingTop = kingKongInfo.isHalfContainerStyle() ? 10F : 18F;
        root.setPadding(0, c1.b(SecurityHelper.getContext(), paddingTop), 0, 0);
        if (layoutInfo != null) {
            // Margins from layoutInfo are applied only when the root's params support margins;
            // otherwise they are ignored.
            if (root.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
                marginLayoutParams.leftMargin = c1.b(SecurityHelper.getContext(), layoutInfo.marginLeft);
                marginLayoutParams.topMargin = c1.b(SecurityHelper.getContext(), layoutInfo.marginTop);
                marginLayoutParams.rightMargin = c1.b(SecurityHelper.getContext(), layoutInfo.marginRight);
                marginLayoutParams.bottomMargin = c1.b(SecurityHelper.getContext(), layoutInfo.marginBottom);
            }
        }

        if (kingKongInfo.lineStyle == 1) {
            if (HomePageHornSwitches.isKingkongDynamicHeightEnabled()) {
                cancelHeightAnimation();
            }
            View singleRowContainer = root.findViewById(HomepageViewIds.single_row_container);
            // Read before hiding, so the code below knows whether it is switching away from single
            // row and must clear fixed heights.
            boolean singleRowWasVisible = singleRowContainer != null && singleRowContainer.getVisibility() == View.VISIBLE;
            if (singleRowContainer != null) {
                singleRowContainer.setVisibility(View.GONE);
            }

            View doubleRowContainer = root.findViewById(HomepageViewIds.double_row_container);
            // The container exists only after its stub is inflated once; later binds find it
            // directly, since the stub has been replaced.
            if (doubleRowContainer == null) {
                // 尚未创建时通过 stub inflate double_row 容器
                ViewStub stubDouble = root.findViewById(HomepageViewIds.kingkong_double_row_container_stub);
                if (stubDouble != null) {
                    doubleRowContainer = stubDouble.inflate();
                }
            }
            if (doubleRowContainer != null) {
                doubleRowContainer.setVisibility(View.VISIBLE);

                ViewPager2 viewPager = doubleRowContainer.findViewById(HomepageViewIds.view_pager);
                // Coming from single row, root, container and pager go back to WRAP_CONTENT so
                // pager height logic starts from content size.
                if (singleRowWasVisible) {
                    resetHeightToWrapContent(root);
                    resetHeightToWrapContent(doubleRowContainer);
                    resetHeightToWrapContent(viewPager);
                    doubleRowContainer.requestLayout();
                    root.requestLayout();
                }
                // ViewPager2 keeps its RecyclerView in the private field mRecyclerView, so
                // reflection is needed to turn off its nested scrolling and overscroll glow. Any
                // exception is logged and the flag stays false.
                if (viewPager != null && !nestedScrollDisabled) {
                    // 禁用 ViewPager2 内部 RecyclerView 的嵌套滚动
                    try {
                        Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
                        recyclerViewField.setAccessible(true);
                        RecyclerView internalRecyclerView = (RecyclerView) recyclerViewField.get(viewPager);
                        if (internalRecyclerView != null) {
                            internalRecyclerView.setNestedScrollingEnabled(false);
                            internalRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                            nestedScrollDisabled = true;
                        }
                    } catch (Exception e) {
                        TunnelLogger.logFormattedThrowable("KingKongDelegate", "disableViewPagerNestedScrollingEnabled: ", e);
                    }
                }
                this.viewPager = viewPager;
                // The previous callback is removed before a new one is created below, so exactly
                // one callback from this delegate stays registered.
                if (pageChangeListener != null) {
                    viewPager.unregisterOnPageChangeCallback(pageChangeListener);
                }
                // Every bind starts from the first page, without animation.
                this.viewPager.setCurrentItem(0, false);
                viewPager.setNestedScrollingEnabled(false);

                DoubleRowPageAdapter v2PageAdapter;
                // An adapter attached by an earlier bind is reused; a new one is created only when
                // the pager has none of this type.
                if (viewPager.getAdapter() instanceof DoubleRowPageAdapter) {
                    v2PageAdapter = (DoubleRowPageAdapter) viewPager.getAdapter();
                } else {
                    v2PageAdapter = new DoubleRowPageAdapter();
                    viewPager.setAdapter(v2PageAdapter);
                }
                v2PageAdapter.setData(kingKongInfo, layoutMetrics, viewPager.getContext());

                CommonIndicator indicator = doubleRowContainer.findViewById(HomepageViewIds.indicator);
                // 根据半容器样式调整指示器边距
                boolean isHalfStyle = kingKongInfo.isHalfContainerStyle();
                // Top margin is 9 in half-container style and 8 otherwise, with the bottom margin
                // forced to 0; params that aren't LinearLayout params are left unchanged.
                ViewGroup.LayoutParams lp = indicator.getLayoutParams();
                if (lp instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearLp = (LinearLayout.LayoutParams) lp;
                    linearLp.topMargin = DimenUtils.dpToPx(indicator.getContext(), isHalfStyle ? 9.0F : 8.0F);
                    linearLp.bottomMargin = 0;
                    indicator.setLayoutParams(linearLp);
                }
                // Registered after setData, so the callback sees the current page count.
                pageChangeListener = new KingKongPageChangeListener(this, viewPager, v2PageAdapter, indicator);
                viewPager.registerOnPageChangeCallback(pageChangeListener);
                // A limit of 1 keeps the neighbouring pages laid out, so getPageHeight can find
                // their holders during a swipe.
                viewPager.setOffscreenPageLimit(1);

                // With one page or none there is nothing to page through, so the indicator is
                // hidden and not configured.
                if (v2PageAdapter.getItemCount() <= 1) {
                    indicator.setVisibility(View.GONE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                    // AB策略相关设置
                    indicator.setNewDesignStyle(HomePageHornSwitches.isHomePageGridAbStrategyE());
                    ViewCompat.setLayoutDirection(indicator, AppLocaleHelper.isContextRtl(indicator.getContext()) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
                    indicator.setIndicatorCount(v2PageAdapter.getItemCount());
                    indicator.setSelectedPosition(viewPager.getCurrentItem());
                    indicator.setUnselectedDrawable(DrawableIds.kingkong_indicator_unselect);
                    // Dot sizes go through scaleForScreen: unselected 8x8, selected 20x10, spacing
                    // 8.
                    indicator.setUnselectedSizePx(KingkongLayoutUtils.scaleForScreen(8), KingkongLayoutUtils.scaleForScreen(8));
                    indicator.setSelectedDrawable(DrawableIds.kingkong_indicator_select);
                    indicator.setSelectedSizePx(KingkongLayoutUtils.scaleForScreen(20), KingkongLayoutUtils.scaleForScreen(10));
                    // 指示器之间的间距
                    indicator.setIndicatorMargin(KingkongLayoutUtils.scaleForScreen(8));
                }

                // Posted so it runs after the pager lays out its pages, when their holders can be
                // found.
                viewPager.post(new PageSelectTask(pageChangeListener, viewPager, v2PageAdapter, viewPager.getCurrentItem()));
            }
            // 保存上次展开的状态
            K3HomeUtils.saveKingKongMode("double");
        } else {
            boolean useAdaptive = layoutMetrics != null;
            boolean dynamicHeight = HomePageHornSwitches.isKingkongDynamicHeightEnabled();
            // With dynamic height, clearing the animator, the applied height and the visible range
            // makes the first updateSingleRowHeight after this bind recompute whatever the range.
            if (dynamicHeight) {
                cancelHeightAnimation();
                appliedHeight = 0;
                firstVisiblePosition = RecyclerView.NO_POSITION;
                lastVisiblePosition = RecyclerView.NO_POSITION;
            }
            View doubleRowContainer = root.findViewById(HomepageViewIds.double_row_container);
            // Captured before hiding so the root's height can be reset below when switching away
            // from double row.
            boolean doubleRowWasVisible = doubleRowContainer != null && doubleRowContainer.getVisibility() == View.VISIBLE;
            if (doubleRowContainer != null) {
                doubleRowContainer.setVisibility(View.GONE);
            }
            View singleRowContainer = root.findViewById(HomepageViewIds.single_row_container);
            if (singleRowContainer == null) {
                // 尚未创建时通过 stub inflate single_row 容器
                ViewStub stubSingle = root.findViewById(HomepageViewIds.kingkong_single_row_container_stub);
                if (stubSingle != null) {
                    singleRowContainer = stubSingle.inflate();
                }
            }
            if (singleRowContainer != null) {
                singleRowContainer.setVisibility(View.VISIBLE);

                if (singleRowContainer instanceof RecyclerView) {
                    singleRowRecyclerView = (RecyclerView) singleRowContainer;
                    // 恢复到第一个项目，与双排模式保持一致
                    singleRowRecyclerView.scrollToPosition(0);
                    singleRowRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    // A new horizontal LinearLayoutManager is set on each bind; height updates and
                    // exposure logging both require this manager type.
                    LinearLayoutManager lm = new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false);
                    singleRowRecyclerView.setLayoutManager(lm);

                    SingleRowAdapter v2Adapter;
                    if (singleRowRecyclerView.getAdapter() instanceof SingleRowAdapter) {
                        v2Adapter = (SingleRowAdapter) singleRowRecyclerView.getAdapter();
                    } else {
                        v2Adapter = new SingleRowAdapter(singleRowRecyclerView.getContext());
                        singleRowRecyclerView.setAdapter(v2Adapter);
                    }
                    v2Adapter.setData(kingKongInfo, layoutMetrics);

                    // 根据样式设置 RecyclerView 的 padding-start
                    float padding;
                    if (useAdaptive) {
                        padding = 12.0F;
                    } else {
                        if (!kingKongInfo.isHalfContainerStyle()) {
                            padding = HomePageHornSwitches.isHomePageGridAbStrategyG() ? 1.0F : 4.5F;
                        } else {
                            padding = 9.0F;
                        }
                    }
                    singleRowRecyclerView.setPaddingRelative(DimenUtils.dpToPx(singleRowRecyclerView.getContext(), padding), 0, 0, 0);
                    // Dynamic height starts from the adapter's row height and is refined later by
                    // updateSingleRowHeight; otherwise it is fixed at the tallest item's height.
                    int targetHeight = dynamicHeight ? v2Adapter.getRowHeight() : v2Adapter.getMaxItemHeight();
                    // This must run before appliedHeight is assigned, because
                    // cancelHeightAnimation resets it to 0.
                    cancelHeightAnimation();
                    if (targetHeight > 0) {
                        appliedHeight = targetHeight;
                        ViewGroup.LayoutParams rootLp = singleRowRecyclerView.getLayoutParams();
                        if (rootLp != null && rootLp.height != targetHeight) {
                            rootLp.height = targetHeight;
                            singleRowRecyclerView.setLayoutParams(rootLp);
                        }
                    }
                    // Coming from double row, the root's height goes back to WRAP_CONTENT and both
                    // views are laid out again.
                    if (doubleRowWasVisible) {
                        resetHeightToWrapContent(root);
                        singleRowRecyclerView.requestLayout();
                        root.requestLayout();
                    }

                    // Because of the flag, a later bind adds no more listeners.
                    if (!scrollListenerAdded) {
                        scrollListenerAdded = true;
                        singleRowRecyclerView.addOnScrollListener(new KingKongScrollListener(this));
                        singleRowRecyclerView.addOnAttachStateChangeListener(new KingKongAttachListener(this));
                    }

                    // Posted so the refresh runs after the list has laid out its items.
                    singleRowRecyclerView.post(new KingKongRefreshTask(this, dynamicHeight));
                }
            }
            // 保存上次收起的状态
            K3HomeUtils.saveKingKongMode("single");
        }

        // Card exposure is logged with the line style on every bind, before item exposure.
        KingkongStatisticsTracker.getInstance(holder.itemView.getContext()).logCardExposure(kingKongInfo.lineStyle, holder.itemView.getContext());
        logExposure(holder);
    }

    /**
     * Logs item exposure for the container this bind shows: the current page of the double row,
     * or the visible items of the single row. Posted so the bound views are laid out first.
     */
    public final void logExposure(FlashNativeViewHolder holder) {
        holder.itemView.post(() -> {
            // After a switch to single row, viewPager is still non-null but its container is GONE,
            // so isShown routes logging to the single row.
            if (viewPager != null && viewPager.isShown()) {
                View child = viewPager.getChildAt(0);
                if (child instanceof RecyclerView) {
                    // Only the current page reports exposure; neighbouring pages kept offscreen do
                    // not.
                    RecyclerView.ViewHolder page = ((RecyclerView) child).findViewHolderForAdapterPosition(viewPager.getCurrentItem());
                    if (page instanceof DoubleRowPageHolder) {
                        ((DoubleRowPageHolder) page).pageView.reportExposure();
                    }
                }
            } else if (singleRowRecyclerView != null) {
                reportVisibleItemsExposure(singleRowRecyclerView);
            }
        });
    }

    /**
     * Logs item exposure for each position in the inclusive first..last visible range. It skips
     * lists that are hidden or not yet laid out (width 0), or that have another adapter or manager
     * type. A NO_POSITION (-1) first stops the loop at once through the first >= 0 check. Null
     * items are skipped.
     */
    public static void reportVisibleItemsExposure(RecyclerView singleRowRecyclerView) {
        if (!singleRowRecyclerView.isShown() || singleRowRecyclerView.getWidth() == 0) {
            return;
        }
        RecyclerView.Adapter<?> adapter = singleRowRecyclerView.getAdapter();
        if (!(adapter instanceof SingleRowAdapter)) {
            return;
        }
        SingleRowAdapter singleRowAdapter = (SingleRowAdapter) adapter;
        RecyclerView.LayoutManager lm = singleRowRecyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager performance = (LinearLayoutManager) lm;
        int first = performance.findFirstVisibleItemPosition();
        int last = performance.findLastVisibleItemPosition();
        Context ctx = singleRowRecyclerView.getContext();
        while (first <= last && first >= 0) {
            CategoryItem item = singleRowAdapter.getItem(first);
            if (item != null) {
                KingkongStatisticsTracker.getInstance(ctx)
                    .logItemExposure(ctx, item, singleRowAdapter.getTextLayout(first));
            }
            first++;
        }
    }

    // 根据可见项标题行数调整单排高度，可选动画过渡
    public final void updateSingleRowHeight(boolean animate, boolean force) {
        // Works only under the dynamic-height switch, and only after a single-row bind has set a
        // list with a SingleRowAdapter and a LinearLayoutManager.
        if (!HomePageHornSwitches.isKingkongDynamicHeightEnabled()) {
            return;
        }
        RecyclerView recyclerView = singleRowRecyclerView;
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (!(adapter instanceof SingleRowAdapter)) {
            return;
        }
        SingleRowAdapter singleRowAdapter = (SingleRowAdapter) adapter;
        RecyclerView.LayoutManager lm = singleRowRecyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // Before layout there are no visible positions, so there is nothing to size against.
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            return;
        }
        // Scroll callbacks that leave the visible range unchanged end here unless force is set.
        if (!force && first == firstVisiblePosition && last == lastVisiblePosition) {
            return;
        }
        int currentHeight = 0;
        boolean hasDisplayedLines = false;
        int maxLineCount = 0;
        // Each item's line count is capped at 2; visible items with 1, 3 and 2 lines give 2. If no
        // item reports lines, the adapter's getMaxLineCount over the range is used.
        for (int position = first; position <= last; position++) {
            View itemView = layoutManager.findViewByPosition(position);
            if (itemView instanceof KingkongItemView) {
                int lineCount = ((KingkongItemView) itemView).getDisplayedCategoryNameLineCount();
                if (lineCount > 0) {
                    maxLineCount = Math.max(maxLineCount, Math.min(lineCount, 2));
                    hasDisplayedLines = true;
                }
            }
        }
        int targetHeight = singleRowAdapter.getHeightForLines(
                !hasDisplayedLines ? singleRowAdapter.getMaxLineCount(first, last) : maxLineCount);
        // The range is recorded even when the height ends up unchanged, so the next identical
        // range is skipped.
        firstVisiblePosition = first;
        lastVisiblePosition = last;
        View target = singleRowRecyclerView;
        if (targetHeight > 0) {
            int lastAppliedHeight = appliedHeight;
            // A target within 1px of the applied height counts as equal; e.g. applied 120 and
            // target 121 leaves the view alone.
            if (lastAppliedHeight <= 0 || Math.abs(targetHeight - lastAppliedHeight) > 1) {
                ValueAnimator runningAnimator = heightAnimator;
                Object animatedValue;
                // The starting height is the animator's current value if it is mid-run, so a
                // retarget continues smoothly. Otherwise it is the measured height, or else a
                // positive params height; without any of these it stays 0.
                if (runningAnimator != null && runningAnimator.isRunning()
                        && (animatedValue = heightAnimator.getAnimatedValue()) instanceof Integer) {
                    currentHeight = (Integer) animatedValue;
                } else {
                    int height = target.getHeight();
                    if (height <= 0) {
                        ViewGroup.LayoutParams params = target.getLayoutParams();
                        if (params != null) {
                            height = params.height;
                            if (height > 0) {
                                currentHeight = height;
                            }
                        }
                    } else {
                        currentHeight = height;
                    }
                }
                // Already within 1px of the view: only the record is updated.
                if (currentHeight > 0 && Math.abs(targetHeight - currentHeight) <= 1) {
                    appliedHeight = targetHeight;
                } else if (animate && currentHeight > 0) {
                    // Cancelling first zeroes appliedHeight, so the target is assigned afterwards;
                    // the view then animates from currentHeight to targetHeight over 140 ms with
                    // deceleration.
                    cancelHeightAnimation();
                    appliedHeight = targetHeight;
                    heightAnimator = ValueAnimator.ofInt(currentHeight, targetHeight);
                    heightAnimator.setDuration(140L);
                    heightAnimator.setInterpolator(new DecelerateInterpolator());
                    heightAnimator.addUpdateListener(new HeightAnimatorListener(target));
                    heightAnimator.start();
                } else {
                    // With animation off or the current height unknown, the target height is
                    // applied directly.
                    cancelHeightAnimation();
                    if (targetHeight > 0) {
                        appliedHeight = targetHeight;
                        ViewGroup.LayoutParams params = target.getLayoutParams();
                        if (params != null && params.height != targetHeight) {
                            params.height = targetHeight;
                            target.setLayoutParams(params);
                        }
                    }
                }
            }
        }
    }

    /**
     * Also zeroes appliedHeight, so callers that want to keep a height must assign it after
     * calling this.
     */
    public final void cancelHeightAnimation() {
        if (heightAnimator != null) {
            heightAnimator.cancel();
            heightAnimator = null;
        }
        appliedHeight = 0;
    }
}
