package com.sankuai.sailor.homepage.kingkong;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.sankuai.sailor.flash.dynamic.custom.function.KeetaUtils;
import com.sankuai.sailor.infra.commons.utils.DimenUtils;

/**
 * Layout metrics computation for King Kong components.
 */
public final class KingkongLayoutUtils {
    /**
     * Computed layout metrics from container and item widths.
     *
     * <p>All values in pixels:
     * <ul>
     *   <li>{@code containerWidth} — total width passed in</li>
     *   <li>{@code cellWidth} — grid cell per slot (item + gap)</li>
     *   <li>{@code itemWidth} — drawn card width inside each cell</li>
     *   <li>{@code gap} — space between cellWidth and itemWidth</li>
     *   <li>{@code sidePadding} — space on each edge of the row</li>
     * </ul>
     */
    public static final class LayoutMetrics {
        public final int containerWidth;
        public final int sidePadding;
        public final int itemWidth;
        public final int cellWidth;
        public final int gap;

        public LayoutMetrics(int containerWidth, int sidePadding, int itemWidth, int cellWidth, int gap) {
            this.containerWidth = containerWidth;
            this.sidePadding = sidePadding;
            this.itemWidth = itemWidth;
            this.cellWidth = cellWidth;
            this.gap = gap;
        }
    }

    /**
     * Computes item width and cell width from total width and page style.
     * <p>Both styles use 5 columns.
     *
     * @param context    Android context
     * @param totalWidth total available width in pixels
     * @param isStyleA   1 for the small-card style, any other value for the default style
     * @return computed LayoutMetrics containing rounded pixel widths, or null if the values are not usable
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    @Nullable
    public static LayoutMetrics computeLayoutMetrics(@NonNull Context context, int totalWidth, int isStyleA) {
        // A non-positive width returns null, so callers must handle a missing result.
        if (totalWidth <= 0) {
            return null;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int sidePadding = DimenUtils.dpToPx(context, 12);
        // Item sizing uses a width capped at 414 dp, e.g. 1242 px at density 3. The style A cell
        // width below still uses the uncapped totalWidth.
        float effectiveWidth = Math.min((float) totalWidth, 414f * density);

        float itemWidthFloat;
        float cellWidthFloat;
        if (isStyleA == 1) {
            // Style A: cells share the total width minus both side paddings
            itemWidthFloat = KeetaUtils.computeItemWidth(effectiveWidth, 25.25f * density, 12f * density, 5);
            // The width left after both paddings and one rounded item is split over 4 slots. With
            // 1080 px, 36 px padding and a 180 px item: (1080 - 72 - 180) / 4 = 207.
            cellWidthFloat = ((float) totalWidth - 2f * sidePadding - Math.round(itemWidthFloat)) / 4f;
        } else {
            // Default style
            final float itemWidthPx = 17.8f * density;
            final float peekWidth = 12f * density;
            final float screenEdgeGap = 24f * density;
            final int totalGap = DimenUtils.dpToPx(context, 24);
            itemWidthFloat = KeetaUtils.computePeekItemWidth(effectiveWidth, itemWidthPx, peekWidth, screenEdgeGap, 5);
            cellWidthFloat = KeetaUtils.computePeekItemWidth(effectiveWidth, 0f, sidePadding, totalGap, 5);
        }

        // Rejects NaN, infinite or non-positive results before rounding, because Math.round turns
        // NaN into 0.
        if (Float.isNaN(itemWidthFloat) || Float.isInfinite(itemWidthFloat) || itemWidthFloat <= 0
                || Float.isNaN(cellWidthFloat) || Float.isInfinite(cellWidthFloat) || cellWidthFloat <= 0) {
            return null;
        }

        int itemWidth = Math.round(itemWidthFloat);
        // Style A floors the cell so it is never wider than computed. The default style rounds to
        // the nearest pixel.
        int calculatedCelWidth = isStyleA == 1 ? (int) Math.floor(cellWidthFloat) : Math.round(cellWidthFloat);
        int remainSpace = calculatedCelWidth - itemWidth;

        // The cell must be at least as wide as the item, because gap is their difference.
        if (itemWidth <= 0 || calculatedCelWidth < itemWidth || remainSpace < 0) {
            return null;
        }

        return new LayoutMetrics(totalWidth, sidePadding, itemWidth, calculatedCelWidth, remainSpace);
    }

    /**
     * The argument is halved before conversion, e.g. 18 becomes 9f.
     */
    public static int scaleForScreen(int dpFor2x) {
        return c1.b(SecurityHelper.getContext(), (float) dpFor2x / 2);
    }
}
