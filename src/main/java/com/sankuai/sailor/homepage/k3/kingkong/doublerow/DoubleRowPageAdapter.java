/*
 * Turns KingkongData into a list of ten-item pages that all share one computed LayoutConfig, and
 * renders each page in a DoubleRowKingKongPageView. setData trims the category list and derives
 * card, cell and gap widths from the supplied metrics, from a remote switch or from a screen-width
 * ratio. It then splits the categories into pages and notifies the list. Each bind posts a
 * RowHeightReporter that stores the page's laid-out height in rowHeights, which callers read back
 * through getRowHeight.
 */
package com.sankuai.sailor.homepage.k3.kingkong.doublerow;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.sankuai.sailor.flash.dynamic.custom.function.KeetaUtils;
import com.sankuai.sailor.homepage.kingkong.KingkongLayoutUtils;
import com.sankuai.sailor.homepage.k3.kingkong.model.CategoryItem;
import com.sankuai.sailor.homepage.k3.kingkong.model.CategoryItemPosition;
import com.sankuai.sailor.homepage.k3.kingkong.model.KingkongData;
import com.sankuai.sailor.homepage.k3.kingkong.model.PageModel;
import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;
import com.sankuai.sailor.homepage.utils.ScaleManager;
import com.sankuai.sailor.infra.commons.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 外层 RecyclerView 适配器
 * 根据 KingkongData 计算分页，每页最多 10 个品类
 * 同时记录每页实际渲染高度
 */
public class DoubleRowPageAdapter extends RecyclerView.Adapter<DoubleRowPageHolder> {
    public final ArrayList<PageModel> pages = new ArrayList<>();
    
    /** 每页的实际渲染高度，用于统一容器高度 */
    public final SparseIntArray rowHeights = new SparseIntArray();

     @Nullable public KingkongData kingkongData;
     /**
      * A single layout object referenced by every page of the last setData call; its identity is
      * what lets a page view skip rebuilding.
      */
     public PageModel.LayoutConfig sizing;

    /** 设置数据 */
    public void setData(KingkongData data,
                        @Nullable KingkongLayoutUtils.LayoutMetrics metrics,
                        @NonNull Context viewContext) {
        this.kingkongData = data;
        pages.clear();
        rowHeights.clear();
        final ArrayList<PageModel> pageModels = new ArrayList<>();
        final int size = data.shopCategoryInfoList.size();
        // Fewer than ten categories keep the first five; otherwise the list is cut to a whole
        // multiple of ten, so 23 categories become 20 on two pages.
        int count = size < 10? 5 : size - size % 10;
        final List<CategoryItem> categories = data.shopCategoryInfoList.subList(0, count);

        final boolean usesMetrics = metrics != null;
        // Without metrics, sizes are computed from SecurityHelper's context instead of the view's
        // context.
        final Context layoutContext = usesMetrics ? viewContext : SecurityHelper.getContext();
        sizing = new PageModel.LayoutConfig();

        // 使用容器宽度计算标题布局
        final int containerWidth = metrics != null ? metrics.containerWidth
                : c1.e(layoutContext);
        sizing.containerWidth = containerWidth;

        final boolean halfContainerStyle = data.isHalfContainerStyle();

        if (metrics != null) {
            sizing.edgePadding = metrics.sidePadding;
            sizing.cellWidth = metrics.cellWidth;
            sizing.itemWidth = metrics.itemWidth;
            sizing.gap = metrics.gap;
        } else if (HomePageHornSwitches.isHomePageGridAbStrategyG()) {
            if (halfContainerStyle) {
                // 小卡是由精算结果确定Item宽度及间距
                float itemWidthFloat = Float.parseFloat(KeetaUtils.gridItemWidth(5, 26.75f, 9));
                sizing.itemWidth = DimenUtils.dpToPx(SecurityHelper.getContext(), itemWidthFloat);
                sizing.gap = DimenUtils.dpToPx(SecurityHelper.getContext(), 26.75f);
                sizing.cellWidth = sizing.itemWidth + sizing.gap;
            } else {
                // 大卡按容器宽度平均分
                sizing.cellWidth = containerWidth / 5;
                sizing.gap = KingkongLayoutUtils.scaleForScreen(36);
                sizing.itemWidth = sizing.cellWidth - sizing.gap;
            }
        } else {
            // 容器宽度/375设计稿 * 50（小卡）或 60（大卡）
            float itemWidth = halfContainerStyle ? 50f : 60f;
            // For a 1080 px container the full style gets ceil(1080 / 375 × 60) = 173 px.
            sizing.itemWidth = (int) Math.ceil(containerWidth / 375f * itemWidth);
            // 间距逻辑
            int edgePadding = halfContainerStyle ? DimenUtils.dpToPx(SecurityHelper.getContext(), 9) : KingkongLayoutUtils.scaleForScreen(18);
            // Five cards and four gaps fill the width left after both edge paddings; integer
            // division truncates the gap.
            sizing.gap = (containerWidth - edgePadding * 2 - sizing.itemWidth * 5) / 4;
            sizing.cellWidth = sizing.itemWidth + sizing.gap;
        }

        // 小卡特殊处理
        if (halfContainerStyle) {
            // edgePadding is set only for the half style, the only style in which the page view
            // reads it; with metrics it was already copied above.
            if (!usesMetrics) {
                sizing.edgePadding = DimenUtils.dpToPx(SecurityHelper.getContext(), 9);
            }
            sizing.rowGap = DimenUtils.dpToPx(SecurityHelper.getContext(), 10);
            sizing.halfStyle = true;
            // usesMetrics is recorded only here, so the full style never sets it.
            sizing.usesMetrics = usesMetrics;

        }
        // One row under ten categories and two otherwise, matching the trim to five or to a
        // multiple of ten above.
        sizing.rowCount =  categories.size() < 10 ? 1 : 2;

        // 计算总页数 ceil(n / 10)
        final int totalPages = (int) Math.ceil(categories.size() / 10.0);
        // 初始化每页数据
        for (int i = 0; i < totalPages; i++) {
            PageModel page = new PageModel();
            page.layout = sizing;
            pageModels.add(page);
        }
        // 将品类按页分组，每页最多 10 个
        for (int i = 0; i < categories.size(); i++) {
            CategoryItem item = categories.get(i);
            // Item 13, for example, goes to page 1 at in-page index 3, which the page view places
            // in row 0, column 3.
            int pageIndex = i / 10;   // 第几页
            int indexInPage = i % 10;  // 页内第几个
            CategoryItemPosition categoryItemPosition = new CategoryItemPosition(item, indexInPage);
            pageModels.get(pageIndex).items.add(categoryItemPosition);
        }
        pages.addAll(pageModels);
        notifyDataSetChanged();
    }

    /**
     * 供容器查询每一页的稳定实际高度。
     *
     * @param position 目标页索引
     * @return 该页已上报的实际内容高度；未上报时返回 0
     */
    public int getRowHeight(int position) {
        return rowHeights.get(position, 0);
    }

    /**
     * 更新某一页的稳定实际高度。
     *
     * @param position 页索引
     * @param height 页面最新测量出的内容高度
     */
    public void putRowHeight(int position, int height) {
        // Negative positions and non-positive heights are dropped, so a page read before layout
        // keeps any earlier value.
        if (position >= 0 && height > 0) {
            rowHeights.put(position, height);
        }
    }

    @NonNull
    @Override
    public DoubleRowPageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DoubleRowKingKongPageView pageView = new DoubleRowKingKongPageView(parent.getContext());
        pageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        return new DoubleRowPageHolder(pageView);
    }

    @Override
    public void onBindViewHolder(@NonNull DoubleRowPageHolder holder, int position) {
        DoubleRowKingKongPageView pageView = holder.pageView;
        // The grid is reset on every bind to two rows of five columns, whatever the layout's
        // rowCount.
        pageView.setRowCount(2);
        pageView.setColumnCount(5);
        pageView.bindData(pages.get(position), kingkongData);

        // 延迟上报高度，确保 View 已完成测量
        pageView.post(new RowHeightReporter(this, position, pageView));
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    public static float getMarginForStyle(boolean usesMetrics) {
        // Margin used to build the title paint: 12 scaled by ScaleManager's default factor with
        // metrics, plain 12 otherwise.
        return usesMetrics ? ScaleManager.scaleByDefaultFactor(12f) : 12f;
    }
}
