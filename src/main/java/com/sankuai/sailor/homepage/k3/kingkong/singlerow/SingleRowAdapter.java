/*
 * Binds category items to KingkongItemView cells, sizing each cell and laying out its title.
 * setData must run first. It derives item width and padding from layout metrics, an A/B switch or
 * the container width, copies the items, precomputes a text layout per position, and caches
 * single-line, double-line and tallest heights. onBindViewHolder then reads those cached sizes and
 * layouts, building a layout on demand if one is missing. getRowHeight uses the cached line counts
 * of the first cells that fit to pick a one- or two-line height.
 */
package com.sankuai.sailor.homepage.k3.kingkong.singlerow;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.sankuai.sailor.flash.dynamic.custom.function.KeetaUtils;
import com.sankuai.sailor.homepage.kingkong.KingkongDisplayConfig;
import com.sankuai.sailor.homepage.kingkong.KingkongLayoutUtils;
import com.sankuai.sailor.homepage.kingkong.KingkongTextUtils;
import com.sankuai.sailor.homepage.k3.kingkong.item.KingkongItemView;
import com.sankuai.sailor.homepage.k3.kingkong.model.CategoryItem;
import com.sankuai.sailor.homepage.k3.kingkong.model.CategoryItemPosition;
import com.sankuai.sailor.homepage.k3.kingkong.model.KingkongData;
import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;
import com.sankuai.sailor.homepage.utils.ScaleManager;
import com.sankuai.sailor.infra.commons.utils.DimenUtils;

import java.util.ArrayList;

public class SingleRowAdapter extends RecyclerView.Adapter<SingleRowHolder> {

    /**
     * Copy of the data's category list; its positions are the keys of textLayouts.
     */
    public final ArrayList<CategoryItem> items = new ArrayList<>();
    /**
     * Text layout per item position, filled by setData and lazily by onBindViewHolder, and cleared
     * together with items.
     */
    public final SparseArray<KingkongDisplayConfig> textLayouts = new SparseArray<>();
    @NonNull
    public final Context context;
    public KingkongData data;
    public int containerWidth;
    public int itemWidth;
    /**
     * Added to every measured text height and passed to the title layout routines. In the fallback
     * branches it is itemWidth minus a fixed dp amount; with metrics it takes the metrics'
     * itemWidth.
     */
    public int itemPadding;
    public int singleLineHeight;
    public int doubleLineHeight;
    /**
     * Height for the most lines any item needs, with the line count capped at two.
     */
    public int maxItemHeight;
    /**
     * True exactly when setData received layout metrics; it switches text size, paint and title
     * layout.
     */
    public boolean compact;
    public float textSize = 12F;

    public SingleRowAdapter(@NonNull Context context) {
        this.context = context;
    }

    public final CategoryItem getItem(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    /**
     * Clamps the line count to 1..2, so 0 measures one line and 3 measures two. With double-line
     * support or compact mode it defers to getTitleHeight. Otherwise it takes font bottom minus
     * top per line plus a small extra from c1.b; for example, a 16 px line over two lines gives 32
     * plus that extra.
     */
    public final int measureLinesHeight(int linesUsed, Context context) {
        int lines = Math.max(1, Math.min(linesUsed, 2));
        TextPaint paint = KingkongTextUtils.createTextPaint(context, textSize, compact);
        if (KingkongTextUtils.isDoubleLineEnabled() || compact) {
            return KingkongTextUtils.getTitleHeight(context, paint, lines);
        }
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        int lineHeight = metricsInt.bottom - metricsInt.top;
        return lineHeight * lines + c1.b(context, 2.0F);
    }

    /**
     * Returns null when the position is out of range or no layout is cached for it yet.
     */
    public final KingkongDisplayConfig getTextLayout(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return textLayouts.get(position);
    }

    public final int getMaxItemHeight() {
        return maxItemHeight;
    }

    /**
     * Counts how many cells fit across the container, six by default, and returns the height for
     * the most lines among those first cells. The count is computed only under strategy G, outside
     * compact mode, with both widths known and a container narrower than 375 dp or wider than 414
     * dp.
     */
    public final int getRowHeight() {
        final boolean halfStyle = data != null && data.isHalfContainerStyle();
        int rowCount = 6;
        if (!compact && HomePageHornSwitches.isHomePageGridAbStrategyG() && itemWidth > 0 && containerWidth > 0) {
            int containerW = DimenUtils.px2dp(context, containerWidth);
            if (containerW < 375 || containerW > 414) {
                int vInset = DimenUtils.dp2px(context, halfStyle ? 9f : 1f);
                int displayWidth = Math.max(itemWidth, containerWidth - vInset);
                // Ceiling division, with displayWidth kept at least itemWidth so the count is at
                // least 1. Example: container 1080, inset 3, item 200 gives (1077 + 199) / 200 =
                // 6.
                rowCount = (displayWidth + itemWidth - 1) / itemWidth;
            }
        }

        // An empty list or a non-positive count falls back to the one-line height.
        if (rowCount <= 0 || items.isEmpty()) {
            return getHeightForLines(1);
        }

        // Only cells that could be visible count, so a taller title further along does not raise
        // the row.
        int visibleCount = Math.min(rowCount, items.size());
        int maxLines = getMaxLineCount(0, visibleCount - 1);
        return getHeightForLines(maxLines);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Clamps lines to 1..2 and prefers the heights cached by setData. A cached value of 0, as
     * before setData runs, triggers a fresh measurement with the current padding.
     */
    public final int getHeightForLines(int lines) {
        final int normalizedLines = Math.max(1, Math.min(lines, 2));
        if (normalizedLines <= 1) {
            return singleLineHeight > 0 ? singleLineHeight : itemPadding + measureLinesHeight(1, context);
        }
        return doubleLineHeight > 0 ? doubleLineHeight : itemPadding + measureLinesHeight(2, context);
    }

    /**
     * Inclusive range. An end past the list is trimmed to the last index, and an empty list or
     * invalid range yields 1. Positions with no cached layout are skipped, so the result is never
     * below 1.
     */
    public final int getMaxLineCount(int start, int end) {
        if (items.isEmpty() || start < 0 || end < start) {
            return 1;
        }

        int maxLines = 1;
        int safeEnd = Math.min(end, items.size() - 1);
        for (int i = start; i <= safeEnd; i++) {
            KingkongDisplayConfig layout = textLayouts.get(i);
            if (layout != null) {
                maxLines = Math.max(maxLines, layout.lineCount);
            }
        }
        return maxLines;
    }

    @NonNull
    @Override
    public final SingleRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        KingkongItemView view = new KingkongItemView(parent.getContext());
        return new SingleRowHolder(view);
    }

    /**
     * Non-half style uses layoutTitle with both item and container width. Half style adds
     * c1.b(context, 16f) to itemPadding. Compact mode takes the smaller of that sum and itemWidth
     * and lays out full width; otherwise it takes the larger and uses layoutTitleCompact.
     */
    public final KingkongDisplayConfig createTextLayout(final String text, Context context, TextPaint paint) {
        if (data == null || !data.isHalfContainerStyle()) {
            return KingkongTextUtils.layoutTitle(text, itemPadding, itemWidth, containerWidth, context, paint);
        }
        if (compact) {
            int itemMaxWidth = Math.min(itemWidth, itemPadding + c1.b(context, 16f));
            return KingkongTextUtils.layoutTitleFullWidth(text, itemPadding, itemMaxWidth, context, paint, true);
        } else {
            int itemMaxWidth = Math.max(itemWidth, itemPadding + c1.b(context, 16f));
            return KingkongTextUtils.layoutTitleCompact(text, itemPadding, itemMaxWidth, context, paint);
        }
    }

    /**
     * data must be non-null, since it is read before any check. Non-null metrics mean compact
     * mode, with sizes taken from them directly. Otherwise strategy G reads a width from
     * peekGridItemWidth, and the default splits the container into five cells after fixed insets.
     * Example for the default non-half branch at density 3: (1080 - 66 - 54) / 5 = 192, so
     * itemPadding = 192 - 54 = 138.
     */
    public final void setData(KingkongData data, @Nullable KingkongLayoutUtils.LayoutMetrics layoutMetrics) {
        items.clear();
        textLayouts.clear();

        compact = layoutMetrics != null;
        textSize = compact ? ScaleManager.scaleByDefaultFactor(12F) : 12F;
        containerWidth = layoutMetrics != null ? layoutMetrics.containerWidth : c1.e(context);
        boolean halfContainerStyle = data.isHalfContainerStyle();
        if (layoutMetrics != null) {
            itemWidth = layoutMetrics.cellWidth;
            itemPadding = layoutMetrics.itemWidth;
        } else if (HomePageHornSwitches.isHomePageGridAbStrategyG()) {
            if (halfContainerStyle) {
                itemPadding = DimenUtils.dp2px(context,
                        Float.parseFloat(KeetaUtils.peekGridItemWidth(5, 18.4f, 9.0f, 24.0f)));
                itemWidth = itemPadding + DimenUtils.dp2px(context, 18.4f);
            } else {
                itemWidth = DimenUtils.dp2px(context, Float.parseFloat(KeetaUtils.peekGridItemWidth(5, 0, 2, 32)));
                itemPadding = itemWidth - DimenUtils.dp2px(context, 32f);
            }
        } else if (halfContainerStyle) {
            itemWidth = (containerWidth - DimenUtils.dp2px(context, 9f) - DimenUtils.dp2px(context, 24f)) / 5;
            itemPadding = itemWidth - DimenUtils.dp2px(context, 18.4f);
        } else {
            itemWidth = (containerWidth - DimenUtils.dp2px(context, 22f) - DimenUtils.dp2px(context, 18f)) / 5;
            itemPadding = itemWidth - DimenUtils.dp2px(context, 18f);
        }
        // Must be stored before the layouts are built, because createTextLayout reads this.data to
        // pick the style.
        this.data = data;

        if (data.shopCategoryInfoList != null) {
            items.addAll(data.shopCategoryInfoList);
        }

        int maxLines = 1;

        // 预先计算每个item的text layout
        if (!items.isEmpty()) {
            TextPaint paint = KingkongTextUtils.createTextPaint(context, textSize, compact);
            for (int i = 0; i < items.size(); i++) {
                CategoryItem item = items.get(i);
                // A null item gets a layout for a null title rather than being skipped, so every
                // position has a layout and a line count.
                KingkongDisplayConfig textLayout = createTextLayout(item == null ? null : item.categoryName, context, paint);
                textLayouts.put(i, textLayout);
                maxLines = Math.max(maxLines, textLayout.lineCount);
            }
        }
        // Cached so that getHeightForLines need not re-measure; a maxLines above 2 is clamped
        // inside measureLinesHeight.
        singleLineHeight = itemPadding + measureLinesHeight(1, context);
        doubleLineHeight = itemPadding + measureLinesHeight(2, context);
        maxItemHeight = itemPadding + measureLinesHeight(maxLines, context);
        // Whole-list refresh, since widths, heights and layouts may all have changed.
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(@NonNull SingleRowHolder holder, int position) {
        CategoryItem item = items.get(position);
        getItemCount();
        CategoryItemPosition itemPosition = new CategoryItemPosition(item, position);

        // Every bind forces the width to itemWidth and the height to wrap content, reusing the
        // existing params object when there is one.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = itemWidth;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        holder.itemView.setLayoutParams(layoutParams);

        Context context = holder.itemView.getContext();
        // Builds and caches a layout when none exists for this position, so later binds reuse it.
        KingkongDisplayConfig textLayout = textLayouts.get(position);
        if (textLayout == null) {
            TextPaint paint = KingkongTextUtils.createTextPaint(context, textSize, compact);
            textLayout = createTextLayout(item.categoryName, context, paint);
            textLayouts.put(position, textLayout);
        }

        holder.kingkongItemView.bindItem(itemPosition, itemPadding, textLayout, data != null && data.isHalfContainerStyle(), compact);
        holder.kingkongItemView.bindClickListeners(item, data);
    }
}
