/*
 * Shows one kingkong category cell: a cover image, an optional bubble icon over it and a category
 * name below. The constructor inflates the layout and looks up the child views. bindItem then
 * applies the display config, clears the cached line measurement, sizes the cover and name, and
 * loads the images. bindClickListeners makes the cover and the name open the category through
 * navigateToCategory, which builds route parameters and logs the click.
 * getDisplayedCategoryNameLineCount measures how many lines the name takes and caches the result
 * until the next bind. The attach and RTL hooks keep the bubble unclipped and keep its offset on
 * the correct side.
 */
package com.sankuai.sailor.homepage.k3.kingkong.item;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.base.utils.HomeWindowRouter;
import com.sankuai.sailor.afooddelivery.DrawableIds;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.kingkong.KingkongDisplayConfig;
import com.sankuai.sailor.homepage.kingkong.KingkongTextUtils;
import com.sankuai.sailor.homepage.k3.kingkong.model.CategoryItem;
import com.sankuai.sailor.homepage.k3.kingkong.model.CategoryItemPosition;
import com.sankuai.sailor.homepage.k3.kingkong.model.KingkongData;
import com.sankuai.sailor.homepage.statistics.KingkongStatisticsTracker;
import com.sankuai.sailor.homepage.utils.ScaleTextView;
import com.sankuai.sailor.homepage.view.OverlayHelper;
import com.sankuai.waimai.daltavo.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.daltavo.util.DensityUtils2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class KingkongItemView extends FrameLayout {
    /**
     * A cachedLineCount of 0 means there is no stored measurement; together with the width,
     * max-lines and text fields it forms the cache key used by getDisplayedCategoryNameLineCount.
     */
    public int cachedLineCount;
    public int cachedMaxLines;

    @Nullable
    public String cachedText;
    public int cachedWidth;
    public final ImageView coverImage;
    public final FrameLayout coverContainer;
    public final ImageView bubbleIcon;
    public final ScaleTextView categoryNameView;
    /**
     * Overlay on the cover container; bindItem shows it only while the bubble layout is off.
     */
    public final OverlayHelper.OverlayController itemStateHelper;
    public KingkongDisplayConfig style;
    public boolean scalable;
    public boolean showBubble;

    public KingkongItemView(@NonNull Context context) {
        this(context, null);
    }

    public KingkongItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KingkongItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // -1 marks width and max lines as not yet measured.
        this.cachedWidth = -1;
        this.cachedMaxLines = -1;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(HomepageLayoutIds.item_kingkong_item, this, true);
        // Clipping is turned off down to the cover container so the bubble, which is shifted by
        // translation, can draw outside its parent bounds.
        setClipChildren(false);
        View child = getChildAt(0);
        if (child instanceof ViewGroup) {
            ((ViewGroup) child).setClipChildren(false);
        }
        coverContainer = (FrameLayout) findViewById(HomepageViewIds.cover_container);
        coverContainer.setClipChildren(false);
        coverImage = (ImageView) findViewById(HomepageViewIds.iv_cover);
        bubbleIcon = (ImageView) findViewById(HomepageViewIds.bubble_icon);
        bubbleIcon.setTranslationY(-c1.b(SecurityHelper.getContext(), 4.0f));
        categoryNameView = (ScaleTextView) findViewById(HomepageViewIds.category_name);
        itemStateHelper = OverlayHelper.createOverlay(coverContainer);
        setContentDescription("homepage header kingkong");
    }

    public final void bindItem(CategoryItemPosition categoryItemPosition, int itemWidth, @NonNull KingkongDisplayConfig style, boolean showBubble, boolean scalable) {
        // Resetting the cache here makes the next line count measure the new item even when its
        // text matches the previous item's.
        this.cachedLineCount = 0;
        this.cachedWidth = -1;
        this.cachedMaxLines = -1;
        this.cachedText = null;
        this.style = style;
        this.showBubble = showBubble;
        this.scalable = scalable;
        categoryNameView.setScalable(scalable);
        // setTextSize(float) reads 12 as sp, so the size follows the user's font scale; the other
        // branch passes unit 0, which is raw pixels.
        if (scalable) {
            categoryNameView.setTextSize(12.0f);
        } else {
            categoryNameView.setTextSize(0, c1.i(getContext(), 12.0f));
        }
        categoryNameView.setTypeface(KingkongTextUtils.getTypeface());
        coverImage.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        coverImage.setClipToOutline(false);
        if (itemStateHelper != null) {
            itemStateHelper.setVisible(!showBubble);
        }
        ViewGroup.LayoutParams coverParams = coverContainer.getLayoutParams();
        if (coverParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) coverParams;
            // In ConstraintLayout, 0 is the parent and -1 unsets a constraint. With the bubble,
            // the cover keeps only its start edge and the name is centred between the cover's
            // edges; without it, both span the parent.
            constraintParams.startToStart = 0;
            constraintParams.endToEnd = showBubble ? -1 : 0;
            coverContainer.setLayoutParams(constraintParams);
        }
        ViewGroup.LayoutParams nameParams = categoryNameView.getLayoutParams();
        if (nameParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) nameParams;
            constraintParams.startToStart = showBubble ? HomepageViewIds.cover_container : 0;
            constraintParams.endToEnd = showBubble ? HomepageViewIds.cover_container : 0;
            categoryNameView.setLayoutParams(constraintParams);
        }
        // A configured line count below 1 is treated as 1.
        int maxLines = Math.max(1, style.nameLineCount);
        categoryNameView.setMaxLines(maxLines);
        ViewGroup.LayoutParams nameLayoutParams = categoryNameView.getLayoutParams();
        if (nameLayoutParams != null) {
            // Three height modes: with the layout feature or scaling, wrap content with a minimum
            // of targetLines title heights; with several lines, wrap content with a fixed minimum;
            // with one line, a fixed height and no minimum.
            if (style.layoutFeatureEnabled || scalable) {
                // Reserve the height of the configured number of lines so titles line up
                nameLayoutParams.height = -2;
                // Clamped to 1..maxLines. For example, lineCount 3 with maxLines 2 reserves two
                // lines.
                int targetLines = Math.max(1, Math.min(style.lineCount, maxLines));
                categoryNameView.setMinHeight(KingkongTextUtils.getTitleHeight(getContext(), categoryNameView.getPaint(), targetLines));
            } else if (maxLines > 1) {
                nameLayoutParams.height = -2;
                categoryNameView.setMinHeight(c1.b(SecurityHelper.getContext(), 16.0f));
            } else {
                nameLayoutParams.height = c1.b(SecurityHelper.getContext(), 16.0f);
                categoryNameView.setMinHeight(0);
            }
            categoryNameView.setLayoutParams(nameLayoutParams);
        }
        b0 coverRequest = Picasso.Z(getContext()).K(categoryItemPosition.item.categoryPicUrl);
        coverRequest.X(DrawableIds.kingkong_placeholder);
        coverRequest.r(DrawableIds.kingkong_placeholder);
        coverRequest.D(coverImage);
        categoryNameView.setText(categoryItemPosition.item.categoryName);
        ViewGroup.LayoutParams coverLp = coverContainer.getLayoutParams();
        if (coverLp != null) {
            // The cover takes the width the caller computed for this cell. The name instead takes
            // the measured text width below.
            coverLp.width = itemWidth;
            coverContainer.setLayoutParams(coverLp);
        }
        ViewGroup.LayoutParams categoryNameViewLayoutParams = categoryNameView.getLayoutParams();
        if (categoryNameViewLayoutParams != null) {
            // Before the first layout pass, getDisplayedCategoryNameLineCount measures against
            // this configured width.
            categoryNameViewLayoutParams.width = style.textWidthPx;
            categoryNameView.setLayoutParams(categoryNameViewLayoutParams);
        }
        // The cover width may have just changed, so its outline is recomputed.
        coverImage.invalidateOutline();
        // showBubble may differ from the previous bind, so the offset is reapplied here.
        updateBubbleOffset();
        CategoryItem.BubbleIcon bubbleInfo = categoryItemPosition.item.bubbleIcon;
        // Visibility 0 is VISIBLE and 8 is GONE. The bubble is shown only when the item has a
        // bubble with a non-empty icon URL, and the early return skips the hiding step below.
        if (bubbleInfo != null && !TextUtils.isEmpty(bubbleInfo.iconUrl)) {
            bubbleIcon.setVisibility(0);
            ViewGroup.LayoutParams layoutParams = bubbleIcon.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = c1.b(SecurityHelper.getContext(), categoryItemPosition.item.bubbleIcon.width);
                layoutParams.height = c1.b(SecurityHelper.getContext(), categoryItemPosition.item.bubbleIcon.height);
                bubbleIcon.setLayoutParams(layoutParams);
            }
            Picasso.Z(getContext()).K(categoryItemPosition.item.bubbleIcon.iconUrl).D(bubbleIcon);
            return;
        }
        bubbleIcon.setVisibility(8);
    }

    /**
     * The cover and the name use different listener classes, but both call navigateToCategory with
     * the same item and data.
     */
    public final void bindClickListeners(CategoryItem item, KingkongData data) {
        coverContainer.setOnClickListener(new KingkongItemClickListener(this, item, data));
        categoryNameView.setOnClickListener(new KingkongDispatchClickListener(this, item, data, 0));
    }

    public final void updateBubbleOffset() {
        // Rebound views may still carry an offset from an earlier bubble item, so it is reset to
        // 0.
        if (!showBubble) {
            bubbleIcon.setTranslationX(0.0f);
            return;
        }
        // Shift the bubble towards the end edge, mirrored for RTL layouts
        int slidePx = c1.b(getContext(), 4.0f);
        // Layout direction 1 is RTL; the 4 offset becomes -4 there, so the bubble shifts toward
        // the end edge in either direction.
        bubbleIcon.setTranslationX(getLayoutDirection() == 1 ? -slidePx : slidePx);
    }

    /**
     * When data is given, the categories whose jumpUrl contains the kingkong Mach page marker go
     * through Gson to JSON, then to a MachArray stored under "filterKingKongInfoData". Routing to
     * item.jumpUrl and the click log happen in every case.
     */
    public final void navigateToCategory(CategoryItem item, KingkongData data) {
        MachMap machMap = new MachMap();
        if (data != null) {
            // Pass along the categories that open the kingkong Mach page
            List<CategoryItem> shopCategoryInfoList = new ArrayList<>();
            for (CategoryItem categoryItem : data.shopCategoryInfoList) {
                if (!TextUtils.isEmpty(categoryItem.jumpUrl) && categoryItem.jumpUrl.contains("mach_pro_sailor_homepage_kingkong_page")) {
                    shopCategoryInfoList.add(categoryItem);
                }
            }
            try {
                String jsonString = GsonUtil.getGson().toJson(shopCategoryInfoList);
                MachArray machArray = DensityUtils2.toMachArray(new JSONArray(jsonString));
                machMap = new MachMap();
                machMap.put("filterKingKongInfoData", machArray);
            } catch (Exception e) {
                TunnelLogger.logThrowableFormatted("generateJumpMachMap error", e);
            }
        }
        HomeWindowRouter.routeWithHomeWindowId(machMap, item.jumpUrl);
        KingkongStatisticsTracker.getInstance(getContext()).logCategoryClick(getContext(), item, style);
    }

    /**
     * Returns 1 to maxLines when the count can be worked out, and 0 when the view or paint is
     * missing or no width or layout is available. For example, a name that would wrap to 3 lines
     * with maxLines 2 returns 2.
     */
    public int getDisplayedCategoryNameLineCount() {
        if (categoryNameView == null) {
            return 0;
        }
        CharSequence charSequence = categoryNameView.getText();
        // Empty text counts as one line, and that result is cached with width 0.
        if (TextUtils.isEmpty(charSequence)) {
            int maxLines = Math.max(1, categoryNameView.getMaxLines());
            cachedLineCount = 1;
            cachedWidth = 0;
            cachedMaxLines = maxLines;
            cachedText = "";
            return 1;
        }
        int textWidth = categoryNameView.getWidth();
        // Before layout, getWidth() is 0, so the width set from style.textWidthPx in bindItem is
        // used instead.
        if (textWidth <= 0 && categoryNameView.getLayoutParams() != null) {
            textWidth = categoryNameView.getLayoutParams().width;
        }
        int maxLines = Math.max(1, categoryNameView.getMaxLines());
        // Reuse the last measurement while text, width and line limit are unchanged
        if (cachedLineCount > 0 && textWidth == cachedWidth && maxLines == cachedMaxLines && TextUtils.equals(charSequence, cachedText)) {
            return cachedLineCount;
        }
        if (textWidth <= 0) {
            // With no usable width, the TextView's own layout is used if it has one, clamped to 1
            // to maxLines; this result is not cached.
            return categoryNameView.getLayout() != null ? Math.max(1, Math.min(maxLines, categoryNameView.getLineCount())) : 0;
        }
        TextPaint textPaint = categoryNameView.getPaint();
        if (textPaint == null) {
            return 0;
        }
        // The StaticLayout copies the TextView's paint, width, line limit, end ellipsis, break
        // strategy and hyphenation, so its line count matches what the view shows.
        StaticLayout staticLayout = StaticLayout.Builder.obtain(charSequence, 0, charSequence.length(), textPaint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setIncludePad(true)
                .setMaxLines(maxLines)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setBreakStrategy(categoryNameView != null ? categoryNameView.getBreakStrategy() : 1)
                .setHyphenationFrequency(categoryNameView != null ? categoryNameView.getHyphenationFrequency() : 0)
                .build();
        if (staticLayout == null) {
            return 0;
        }
        int lineCount = Math.max(1, Math.min(maxLines, staticLayout.getLineCount()));
        // The text is stored as a String so later TextUtils.equals calls compare content rather
        // than the view's own CharSequence instance.
        String textString = charSequence.toString();
        cachedLineCount = lineCount;
        cachedWidth = textWidth;
        cachedMaxLines = maxLines;
        cachedText = textString;
        return lineCount;
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Let the bubble draw outside its parents, up to the kingkong root view
        for (ViewParent parent = getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
            ViewGroup viewGroup = (ViewGroup)parent;
            ViewGroup viewGroup2 = viewGroup;
            viewGroup2.setClipChildren(false);
            viewGroup2.setClipToPadding(false);
            if (viewGroup2.getId() == HomepageViewIds.kingkong_root_view) {
                return;
            }
        }

    }

    @Override // android.view.View
    public final void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        // A change of layout direction flips the sign of the bubble offset.
        updateBubbleOffset();
    }
}
