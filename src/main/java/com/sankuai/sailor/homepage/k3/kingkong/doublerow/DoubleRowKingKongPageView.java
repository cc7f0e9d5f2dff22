/*
 * Lays out one page of up to ten category cards as a five-column grid and caches each card's
 * computed title layout. bindData receives a PageModel whose items carry their in-page index; that
 * index alone fixes each card's row and column, while the shared LayoutConfig supplies widths,
 * padding and gaps. The titleLayouts cache filled during binding is what reportExposure hands to
 * the tracker. getContentHeight sums the measured rows so the adapter can record the page's height
 * after layout.
 */
package com.sankuai.sailor.homepage.k3.kingkong.doublerow;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.sankuai.sailor.homepage.kingkong.KingkongDisplayConfig;
import com.sankuai.sailor.homepage.kingkong.KingkongLayoutUtils;
import com.sankuai.sailor.homepage.kingkong.KingkongTextUtils;
import com.sankuai.sailor.homepage.k3.kingkong.item.KingkongItemView;
import com.sankuai.sailor.homepage.k3.kingkong.model.CategoryItem;
import com.sankuai.sailor.homepage.k3.kingkong.model.CategoryItemPosition;
import com.sankuai.sailor.homepage.k3.kingkong.model.KingkongData;
import com.sankuai.sailor.homepage.k3.kingkong.model.PageModel;
import com.sankuai.sailor.homepage.statistics.KingkongStatisticsTracker;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 单页金刚容器
 * 使用 GridLayout 布局，每页 5列，最多 10 个品类
 * 根据 PageModel 渲染品类，数据未变化时复用已有视图
 */
public class DoubleRowKingKongPageView extends GridLayout {

    /**
     * Last bound page, its item list and the data given to click listeners; all three are replaced
     * on every bindData call, even when the grid is not rebuilt.
     */
    public PageModel page;
    public ArrayList items;
    public KingkongData data;

    /** 缓存的标题布局信息，key=item.index */
    public final SparseArray<KingkongDisplayConfig> titleLayouts = new SparseArray<>();

    public DoubleRowKingKongPageView(Context context) {
        super(context, null);
    }

    public DoubleRowKingKongPageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public DoubleRowKingKongPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    /** 绑定数据视图 */
    public final void bindData(@NonNull PageModel newPage, @Nullable KingkongData newData) {
        // The old list and layout are captured before the fields are overwritten, because the
        // rebuild check compares old against new.
        final ArrayList oldItems = items;
        final PageModel.LayoutConfig oldLayout = page != null ? page.layout : null;

        page = newPage;
        items = newPage.items;
        data = newData;

        // 检查数据是否变化，决定是否需要重新构建
        if (Objects.equals(oldItems, items) && oldLayout == newPage.layout) {
            // Skipped only when the lists are equal by Objects.equals and the layout is the very
            // same LayoutConfig instance; the adapter shares one instance across every page of a
            // setData call, so rebinding the same page keeps its views.
            return;
        }

        // 数据变化，重新构建并缓存布局
        removeAllViews();
        titleLayouts.clear();

        if (items == null || items.isEmpty()) {
            return;
        }

        // 根据样式类型和容器宽度进行信息布局
        final PageModel.LayoutConfig layout = page.layout;
        // Half style uses the configured edge padding; the full style ignores edgePadding and
        // derives its own side padding.
        if (layout.halfStyle) {
            setPaddingRelative(layout.edgePadding, 0, layout.edgePadding, 0);
        } else {
            // 侧边留白减去半个间距
            int sidePadding = KingkongLayoutUtils.scaleForScreen(18) - layout.gap / 2;
            setPadding(sidePadding, 0, sidePadding, 0);
        }

        // One paint is built per rebuild and shared by every title measured below.
        final TextPaint textPaint = KingkongTextUtils.createTextPaint(getContext(),
                DoubleRowPageAdapter.getMarginForStyle(layout.usesMetrics), layout.usesMetrics);
        for (CategoryItemPosition posItem : (ArrayList<CategoryItemPosition>) items) {
            KingkongItemView itemView = new KingkongItemView(getContext());

            // 设置布局参数
            GridLayout.LayoutParams params = itemView.getLayoutParams() instanceof LayoutParams
                    ? (LayoutParams) itemView.getLayoutParams() : new LayoutParams();
            
            // Index 7, for example, lands in row 1, column 2; indices run from 0 to 9 within a
            // page.
            int rowIndex = posItem.index / 5;  // 根据index计算行索引
            // Only rows above the last get a bottom margin, so a one-row page has none and a
            // two-row page spaces row 0 from row 1.
            if (rowIndex != layout.rowCount - 1) {
                // 非最后一行设置行间距
                params.bottomMargin = layout.halfStyle ? layout.rowGap : KingkongLayoutUtils.scaleForScreen(26);
            }
            params.rowSpec = GridLayout.spec(rowIndex);
            int colIndex = posItem.index % 5;  // 根据index计算列索引
            params.columnSpec = GridLayout.spec(colIndex);
            // In half style the fifth column is only itemWidth wide instead of cellWidth; every
            // sizing path sets cellWidth to itemWidth plus the gap, so the row ends without a
            // trailing gap.
            if (layout.halfStyle && colIndex == 4) {
                params.width = layout.itemWidth;
            } else {
                params.width = layout.cellWidth;
            }
            params.height = LayoutParams.WRAP_CONTENT;
            addView(itemView, params);

            if (page == null || page.layout == null) {
                continue;
            }

            // centerAlignedTS 样式使用特殊的标题布局策略
            final CategoryItem categoryItem = posItem.item;
            KingkongDisplayConfig titleLayout;
            if (page.layout.halfStyle) {
                // centerAlignedTS 样式：标题宽度基于卡片宽度加固定留白
                final int spacing = c1.b(getContext(), 16f);
                // With metrics the title width is capped at cellWidth, otherwise it is at least
                // cellWidth; for cellWidth 200, itemWidth 150 and spacing 40 that gives 190 and
                // 200.
                final int centerAlignedTS = page.layout.usesMetrics ? Math.min(page.layout.cellWidth, page.layout.itemWidth + spacing) : Math.max(page.layout.cellWidth, page.layout.itemWidth + spacing);
                titleLayout = KingkongTextUtils.layoutTitleFullWidth(categoryItem.categoryName,
                        page.layout.itemWidth, centerAlignedTS, getContext(), textPaint, page.layout.usesMetrics);
            } else {
                // 普通样式：根据 cellWidth 布局标题
                titleLayout = KingkongTextUtils.layoutTitle(categoryItem.categoryName,
                        page.layout.itemWidth, page.layout.cellWidth, page.layout.containerWidth, getContext(), textPaint);
            }

            // Cached under the in-page index, so reportExposure can pass each item's title layout
            // to the tracker.
            titleLayouts.put(posItem.index, titleLayout);

            itemView.bindItem(posItem, page.layout.itemWidth, titleLayout, page.layout.halfStyle, page.layout.usesMetrics);
            itemView.bindClickListeners(categoryItem, data);
        }
    }

    /** 上报曝光 */
    public final void reportExposure() {
        for (CategoryItemPosition posItem : (ArrayList<CategoryItemPosition>) items) {
            KingkongDisplayConfig layout = titleLayouts.get(posItem.index);
            KingkongStatisticsTracker.getInstance(getContext())
                    .logItemExposure(getContext(), posItem.item, layout);
        }
    }

    /** Starts the animated covers of this page's items, as when the page is selected. */
    public final void startImageAnimation() {
        // Starts only covers whose drawable implements Animatable; other children and static
        // drawables are left alone.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof KingkongItemView) {
                Drawable cover = ((KingkongItemView) child).coverImage.getDrawable();
                if (cover instanceof Animatable) {
                    ((Animatable) cover).start();
                }
            }
        }
    }

    /**
     * 计算当前各行内容在容器中的内容高度。
     * <p>
     * 基于网格行结构累加每一行中最高 item 的高度，以及相邻行之间最大的 bottomMargin。
     *
     * @return 当前页在现有布局约束下的估算内容高度；当页面尚未完成可用布局数据初始化时返回测量高度
     */
    public int getContentHeight() {
        if (page == null || page.layout == null || page.layout.rowCount <= 0) {
            return getMeasuredHeight();
        }

        int[] rowHeights = new int[page.layout.rowCount];
        int[] rowMargins = new int[page.layout.rowCount];

        // 遍历所有子视图，按行聚合高度和 margin
        for (int i = 0, count = Math.min(getChildCount(), items == null ? 0 : items.size()); i < count; i++) {
            // Children and items are paired by position, which lines up because bindData adds one
            // child per item in list order; the minimum in the loop bound stops the loop if the
            // counts differ.
            View child = getChildAt(i);
            CategoryItemPosition posItem = (CategoryItemPosition) items.get(i);
            int rowIndex = posItem.index / 5;  // 根据index计算行索引
            if (rowIndex >= 0 && rowIndex < rowHeights.length) {
                rowHeights[rowIndex] = Math.max(rowHeights[rowIndex], child.getMeasuredHeight());
                MarginLayoutParams params = child.getLayoutParams() instanceof MarginLayoutParams ? (MarginLayoutParams) child.getLayoutParams() : null;
                if (params != null) {
                    rowMargins[rowIndex] = Math.max(rowMargins[rowIndex], params.bottomMargin);
                }
            }
        }
        // 总高度 = 各行高度 + 行间 bottomMargin
        int totalHeight = getPaddingTop() + getPaddingBottom();

        // The last row's margin is left out; rows of 80 and 90 with a 26 margin on row 0 and no
        // padding give 196.
        for (int i = 0; i < rowHeights.length; i++) {
            totalHeight += rowHeights[i];
            if (i < rowHeights.length - 1) {
                totalHeight += rowMargins[i];
            }
        }
        // If no row contributed any height, for example before the children are measured, the
        // measured height is returned instead.
        return totalHeight <= (getPaddingTop() + getPaddingBottom()) ? getMeasuredHeight() : totalHeight;
    }

}
