/*
 * One card of the coupon list. bindData fills the views from a CouponItemData and gives the
 * content part to CouponContentView. A layout listener reports the card as shown once per bind.
 * onMeasure resizes the inner container before every measure pass, using data.incentive, which the
 * adapter sets from the number of cards in the list. The adapter calls unbind on recycle.
 */
package com.sankuai.sailor.homepage.k3.newuser.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.sankuai.sailor.flash.dynamic.custom.function.KeetaUtils;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.newuser.model.CouponItemData;
import com.sankuai.sailor.homepage.k3.newuser.utils.CouponStatsReporter;
import com.sankuai.sailor.infra.commons.utils.DimenUtils;
import com.squareup.picasso.Picasso;

public class CouponItemView extends ConstraintLayout {
    public static final int DEFAULT_INDEX = 0;
    public final ImageView background;
    public CouponItemData couponData;
    public final CouponContentView contentView;
    public final ImageView usedImage;
    public final ImageView interval;

    public final ConstraintLayout container;

    public CouponItemView(@NonNull Context context) {
        super(context);
        this.setLayoutParams(new LayoutParams(-2, -2));
        this.setClipChildren(false);
        LayoutInflater.from(context).inflate(HomepageLayoutIds.item_coupon_layout, this, true);

        container = findViewById(HomepageViewIds.item_coupon_view_container);
        background = findViewById(HomepageViewIds.item_coupon_view_bg);
        contentView = findViewById(HomepageViewIds.item_coupon_view_content);
        usedImage = findViewById(HomepageViewIds.item_coupon_view_used_image);
        interval = findViewById(HomepageViewIds.item_coupon_view_interval);
    }

    public final void bindData(CouponItemData couponItemData) {
        // Null data or a null coupon is logged and ignored, so the view keeps what it showed
        // before. CouponListAdapter binds null for positions past the end of its list.
        if (couponItemData == null || couponItemData.coupon == null) {
            TunnelLogger.logRawTagged("CouponItemView", "bindData couponItemData is null");
            return;
        }
        this.couponData = couponItemData;
        // Removing before adding keeps a single registration when a recycled view is bound again.
        // It also re-arms the one-time show report for the new data.
        this.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
        this.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
        // 添加点击事件
        this.setOnClickListener(new ClickHandler(this, couponItemData, 0));
        // fontColor carries the background image that the adapter picks by list size. When it is
        // empty the background is hidden, rather than left showing an earlier card's image.
        if (!TextUtils.isEmpty(couponItemData.fontColor)) {
            Picasso.Z(this.getContext()).K(couponItemData.fontColor).D(this.background);
            this.background.setVisibility(View.VISIBLE);
        } else {
            this.background.setVisibility(View.GONE);
        }

        // This reads the coupon's own status, not couponItemData.status, which holds the list
        // position. A value of 1 shows usedImage; any other value hides it, so a recycled view
        // never keeps an old stamp.
        boolean isUsed = couponItemData.coupon.status == 1;

        contentView.bindData(couponItemData);

        // The adapter sets firstOrder only for the last position, so every card except the last
        // shows interval. In a three-card list, positions 0 and 1 show it and position 2 hides it.
        if (!couponItemData.firstOrder) {
            Picasso.Z(this.getContext()).K(couponItemData.bgColor).D(this.interval);
            this.interval.setVisibility(View.VISIBLE);
        } else {
            this.interval.setVisibility(View.GONE);
        }
        if (isUsed) {
            Picasso.Z(this.getContext()).K(couponItemData.coupon.usedImage).D(this.usedImage);
            this.usedImage.setVisibility(View.VISIBLE);
        }else{
            this.usedImage.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on each layout pass until one happens while the card is VISIBLE, then reports one show
     * event and unregisters itself. couponData is assigned before registration, so it is set by
     * then.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public final void onGlobalLayout() {
            if (CouponItemView.this.getVisibility() == View.VISIBLE) {
                CouponStatsReporter.reportCouponShow(this, couponData.status, couponData.coupon.couponConfigId);
                CouponItemView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    };

    /**
     * Only the content view is reset here. couponData and the other views keep their state until
     * the next bindData.
     */
    public final void unbind(){
        this.contentView.refresh();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final CouponItemData data = couponData;
        // Before the first bind, or when the container's params are not margin params, the view
        // measures with its inflated sizes.
        if (data != null && this.container.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) this.container.getLayoutParams();
            int itemW = 0;
            ViewGroup.LayoutParams layoutParams1;
            // Under grid strategy G, and when scaling is allowed, column widths come from
            // KeetaUtils; otherwise the c1-based formulas below are used. The interval here is
            // dp2px(10) square, against dp2px(8) in the other strategy.
            if (com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches.isHomePageGridAbStrategyG()) {
                if (com.sankuai.sailor.homepage.utils.ScaleManager.isScaleAllowedFor(this)) {
                    String realW;
                    // incentive is the adapter's view type: 1, 2 or 3 for a list of that many
                    // cards (a pending card included), and 0 for four or more, which takes the
                    // default branch.
                    switch(data.incentive) {
                        case 1:
                            realW = KeetaUtils.gridItemWidth(1,10,9);
                            break;
                        case 2:
                            realW = KeetaUtils.gridItemWidth(2,10,9);
                            break;
                        case 3:
                            realW = KeetaUtils.gridItemWidth(3,10,9);
                            break;
                        default:
                            realW = KeetaUtils.peekGridItemWidth(3, 10, 9, 24);
                    }
                    // The width arrives as a string. An unparsable, NaN, infinite or non-positive
                    // value leaves itemW at 0, which sends control to the fallback below.
                    try {
                        float realWF = Float.parseFloat(realW);
                        if (!Float.isNaN(realWF) && !Float.isInfinite(realWF) && realWF > 0) {
                            itemW = DimenUtils.dp2px(getContext(), realWF);
                        }
                    } catch (RuntimeException e) {

                    }
                }
                // The amount subtracted grows by 10 per extra column (18, 28, 38) and the result
                // is divided by the column count. Four or more cards use the KeetaUtils peek width
                // passed through dp2px.
                if (itemW <= 0) {
                    switch (data.incentive) {
                        case 1:
                            itemW = c1.e(this.getContext()) - c1.b(this.getContext(), 18.0F);
                            break;
                        case 2:
                            itemW = (c1.e(this.getContext()) - c1.b(this.getContext(), 28.0F)) / 2;
                            break;
                        case 3:
                            itemW = (c1.e(this.getContext()) - c1.b(this.getContext(), 38.0F)) / 3;
                            break;
                        default:
                            float realW = Float.parseFloat(KeetaUtils.peekGridItemWidth(3, 10, 9, 24));
                            itemW = DimenUtils.dp2px(SecurityHelper.getContext(), realW);
                    }
                }
                layoutParams1 = this.interval.getLayoutParams();
                applySize(this.interval, layoutParams1, DimenUtils.dp2px(this.getContext(), 10.0F), DimenUtils.dp2px(this.getContext(), 10.0F));
            } else {
                // Same pattern, but growing by 8 per column (18, 26, 34, 42). Here four or more
                // cards are each sized to a third.
                switch (data.incentive) {
                    case 1:
                        itemW = c1.e(this.getContext()) - c1.b(this.getContext(), 18.0F);
                        break;
                    case 2:
                        itemW = (c1.e(this.getContext()) - c1.b(this.getContext(), 26.0F)) / 2;
                        break;
                    case 3:
                        itemW = (c1.e(this.getContext()) - c1.b(this.getContext(), 34.0F)) / 3;
                        break;
                    default:
                        itemW = (c1.e(this.getContext()) - c1.b(this.getContext(), 42.0F)) / 3;
                }
                layoutParams1 = this.interval.getLayoutParams();
                applySize(this.interval, layoutParams1, DimenUtils.dp2px(this.getContext(), 8.0F), DimenUtils.dp2px(this.getContext(), 8.0F));
            }

            // Only the container width varies; its height is always c1.b(context, 60). The sizes
            // are applied before super.onMeasure so this same pass sees them.
            applySize(container, layoutParams, itemW, c1.b(this.getContext(), 60.0F));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Layout params are replaced only when width or height differ, because setLayoutParams
     * requests a new layout. Calling it on every onMeasure would schedule layout after layout.
     */
    public static void applySize(View view, ViewGroup.LayoutParams layoutParams, int width, int height) {
        if (layoutParams.width == width && layoutParams.height == height) {
            return;
        }
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }


}
