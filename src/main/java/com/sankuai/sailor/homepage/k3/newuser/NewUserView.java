/*
 * Renders a homepage new-user card with a background image, a title row, a benefit row and a
 * horizontal coupon list, all filled from a Component's JSON parsed into NewUserData. bindData
 * reuses the current binding only when every snapshot taken at the last full bind still matches
 * and nothing is animating; otherwise it cancels pending rotation and list animations and
 * rebuilds. setCouponListData uses animationType and the first coupon to decide whether that
 * coupon is held back as a pending item or the list is scrolled after posting. pause and release
 * undo registerEventListener, and resetCouponScroll with its two animator listeners animates the
 * list back to its start.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.google.gson.JsonElement;
import com.meituan.android.uptodate.util.MachUtils;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.mach.module.EventCenter;
import com.sankuai.sailor.baseadapter.utils.EventBus;
import com.sankuai.sailor.flash.list.carddelegate.dynamic.MultiTaskRunnable;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.LayoutInfo;
import com.sankuai.sailor.flash.utils.ShopCardLayoutUtils;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;
import com.sankuai.sailor.homepage.k3.newuser.benefit.BenefitItemLayout;
import com.sankuai.sailor.homepage.k3.newuser.coupon.CouponListAdapter;
import com.sankuai.sailor.homepage.k3.newuser.coupon.FadeInScaleItemAnimator;
import com.sankuai.sailor.homepage.k3.newuser.coupon.SpaceItemDecoration;
import com.sankuai.sailor.homepage.k3.newuser.model.CouponAreaData;
import com.sankuai.sailor.homepage.k3.newuser.model.NewUserData;
import com.sankuai.sailor.homepage.k3.newuser.title.TitleItemLayout;
import com.sankuai.sailor.homepage.k3.newuser.utils.BoldTextUtils;
import com.sankuai.sailor.homepage.k3.newuser.utils.CouponStatsReporter;
import com.sankuai.sailor.homepage.utils.ScaleManager;
import com.sankuai.sailor.homepage.utils.ScaleTextView;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.infra.commons.utils.DimenUtils;
import com.sankuai.waimai.foundation.utils.FoundationCollectionUtils;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.squareup.picasso.Picasso;

import java.util.Objects;

public class NewUserView extends FrameLayout implements ScaleManager.ScaleAllowable {
    /**
     * Index of the first coupon, which setCouponListData reads and may remove.
     */
    public static final int DEFAULT_INDEX = 0;
    public final PopupEventListener eventListener;
    public final LinearLayout container;
    public final FrameLayout titleContainer;
    public final FrameLayout benefitContainer;
    public final FrameLayout productContainer;
    public final ImageView backgroundImage;
    public final ImageView animationGif;
    public final LinearLayout couponTitleContainer;
    public final ScaleTextView couponTitle;
    public final ScaleTextView couponSubTitle;
    public final RecyclerView couponList;
    public final CouponListAdapter couponAdapter;
    public final LinearLayoutManager layoutManager;
    /**
     * Posted 3000 ms after a pending first coupon is shown, and removed by every rebuild, by pause
     * and by release, so it never runs against data bound later.
     */
    public final MultiTaskRunnable rotateCouponRunnable;
    /**
     * Data of the last full bind. It is null before the first bind and after parsing yields null,
     * and either case forces the next bindData to rebuild.
     */
    public NewUserData userData;
    /**
     * True while animation type "1" or "2" is still expected to play. setCouponListData and pause
     * can clear it, and while it is true bindData never takes the reuse path.
     */
    public boolean hasAnimation = false;
    /**
     * Set when pause puts back a pending coupon, and cleared on every full rebuild.
     */
    public boolean resumePending;
    /**
     * Snapshots of the inputs of the last full bind, which bindData compares against current
     * values to allow reuse. lastRtl holds MachUtils.getMachEnabled(), lastNetFlag the grid AB
     * switch, lastAbFlag ScaleManager.isEnabled() and lastCouponValid the scale flag, as their
     * names stand.
     */
    public JsonElement lastJsonData;
    public Configuration lastConfiguration;
    public LayoutInfo lastLayoutInfo;
    public boolean lastLoggedIn;
    public boolean lastRtl;
    public boolean lastNetFlag;
    public boolean lastAbFlag;
    public boolean lastCouponValid;
    /**
     * Title row created by the last bind that had titleInfo; a later bind without titleInfo leaves
     * it as it is.
     */
    public TitleItemLayout titleLayout;

    /**
     * Returned by isScaleAllowed and recomputed on every bindData.
     */
    public boolean scaleAllowed = true;

    /**
     * Inflates the card into itself and wires the coupon list before any bind: a horizontal
     * LinearLayoutManager, a fade-in item animator, a spacing decoration and one adapter that
     * lives as long as the view. The render-start event sent here pairs with the render-finish
     * event sent from the first layout after bindData.
     */
    public NewUserView(Context context) {
        super(context);
        rotateCouponRunnable = new MultiTaskRunnable(this, 1);
        eventListener = new PopupEventListener(this);
        // Width fills the parent and height follows content; bindData later changes only the
        // margins, and only when the params are MarginLayoutParams.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(HomepageLayoutIds.layout_new_user_view, this, true);

        container = findViewById(HomepageViewIds.new_user_container);
        titleContainer = findViewById(HomepageViewIds.new_user_title_container);
        benefitContainer = findViewById(HomepageViewIds.new_user_benefit_container);
        productContainer = findViewById(HomepageViewIds.new_user_product_container);
        backgroundImage = findViewById(HomepageViewIds.new_user_background_image);
        animationGif = findViewById(HomepageViewIds.new_user_animation_gif);

        couponTitleContainer = findViewById(HomepageViewIds.new_user_coupon_title_container);
        couponTitle = findViewById(HomepageViewIds.new_user_coupon_title);
        couponTitle.setTypeface(TypefaceUtil.getTypeface("KeeTa-Bold"));
        BoldTextUtils.applyBoldTypeface(couponTitle);
        couponSubTitle = findViewById(HomepageViewIds.new_user_coupon_sub_title);
        couponSubTitle.setTypeface(TypefaceUtil.getTypeface("KeeTa-Bold"));
        BoldTextUtils.applyBoldTypeface(couponSubTitle);
        couponList = findViewById(HomepageViewIds.new_user_coupon_list);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        couponList.setLayoutManager(layoutManager);
        couponList.setItemAnimator(new FadeInScaleItemAnimator());
        couponList.addItemDecoration(new SpaceItemDecoration());
        couponAdapter = new CouponListAdapter();
        couponList.setAdapter(couponAdapter);

        EventCenter.notifyEvent("FBHomePageOperationHeaderRenderStart", null);
    }

    public static TitleItemLayout getTitleLayout(NewUserView view) {
        return view.titleLayout;
    }

    public static ImageView getAnimationGif(NewUserView view) {
        return view.animationGif;
    }

    /**
     * Binds one component either by cheap reuse or by a full rebuild. Reuse only reports the show
     * again and, unless useDefaultBgImage is 1, jumps the list back to the first coupon. Both
     * paths then run onDataBound and register a one-shot layout listener that reports the title
     * price position.
     */
    public void bindData(@NonNull Component component) {
        long start = System.currentTimeMillis();
        // Scaling is allowed only in the homepage scene and never for the hot dish component.
        // Layout is requested only when the flag flips, so repeated binds of the same kind cost no
        // extra layout pass.
        boolean shouldAllowScale = ShopCardLayoutUtils.isHomepageScene(component.jsonData)
                && !TextUtils.equals("native_sailor_c_home_page_header_new_user_hot_dish", component.componentId);
        if (scaleAllowed != shouldAllowScale) {
            scaleAllowed = shouldAllowScale;
            requestLayout();
        }
        // Any running animation (pending coupon, list item animation, visible gif or a non-idle
        // title) blocks reuse, so a bind during an animation always rebuilds. The last clause
        // compares the stored scale flag, so switching between homepage and non-homepage scenes
        // also forces a rebuild.
        boolean canReuse = userData != null
                && !hasAnimation
                && !couponAdapter.hasPendingItem()
                && !couponList.isAnimating()
                && animationGif.getVisibility() != View.VISIBLE
                && (titleLayout == null || titleLayout.isIdle())
                && Objects.equals(lastJsonData, component.jsonData)
                && Objects.equals(lastLayoutInfo, component.layoutInfo)
                && Objects.equals(lastConfiguration, getResources().getConfiguration())
                && lastLoggedIn == LoginManager.getInstance().isLoggedIn()
                && lastRtl == MachUtils.getMachEnabled()
                && lastNetFlag == HomePageHornSwitches.isHomePageGridAbStrategyG()
                && lastAbFlag == ScaleManager.isEnabled()
                && lastCouponValid == shouldAllowScale;
        if (canReuse) {
            CouponStatsReporter.reportNewUserShow(this, userData.logData);
            // With useDefaultBgImage at 1 the content container is hidden, so there is no list
            // position to restore.
            if (userData.useDefaultBgImage != 1) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        } else {
            // Apply margin
            LayoutInfo layoutInfo = component.layoutInfo;
            // Margins change only when the current params are MarginLayoutParams. Passing the same
            // object back through setLayoutParams makes the view lay out again with the new
            // values.
            if (layoutInfo != null && getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
                layoutParams.leftMargin = c1.b(SecurityHelper.getContext(), layoutInfo.marginLeft);
                layoutParams.topMargin = c1.b(SecurityHelper.getContext(), layoutInfo.marginTop);
                layoutParams.rightMargin = c1.b(SecurityHelper.getContext(), layoutInfo.marginRight);
                layoutParams.bottomMargin = c1.b(SecurityHelper.getContext(), layoutInfo.marginBottom);
                setLayoutParams(layoutParams);
            }

            // A null result, for example from null JSON, takes the else branch. That branch clears
            // the list but leaves the background, title and snapshots as they were.
            NewUserData newUserData = GsonUtil.getGson().fromJson(component.jsonData, NewUserData.class);
            if (newUserData != null) {
                androidx.compose.animation.c.a(new StringBuilder("newUserData templateType: ")
                        .append(newUserData.templateType).append(" animationType: "),
                        newUserData.animationType, "NewUserView");
                String animationType = newUserData.animationType;
                // Only types "1" and "2" animate. hasAnimation must be set before
                // setCouponListData, which reads it and may clear it, and before the title bind
                // below, which receives the possibly cleared value.
                hasAnimation = TextUtils.equals(animationType, "1") ||
                        TextUtils.equals(animationType, "2");
                // Stops everything left from the previous bind (pending rotation, its resume flag,
                // fling scrolling and item animations) so none of it acts on the list after new
                // data is set.
                removeCallbacks(rotateCouponRunnable);
                resumePending = false;
                couponList.stopScroll();
                RecyclerView.ItemAnimator animator = couponList.getItemAnimator();
                if (animator != null) {
                    animator.endAnimations();
                }
                couponAdapter.setTrackId(newUserData.jumpUrl);
                CouponStatsReporter.reportNewUserShow(this, newUserData.logData);
                // Each bind installs a fresh click listener that holds this bind's data.
                setOnClickListener(new JumpClickListener(this, newUserData));
                // An empty bgImage hides the image view; otherwise the Picasso chain runs with
                // bgImage and backgroundImage and the view is shown.
                if (TextUtils.isEmpty(newUserData.bgImage)) {
                    backgroundImage.setVisibility(GONE);
                } else {
                    Picasso.Z(getContext())
                            .K(newUserData.bgImage)
                            .D(backgroundImage);
                    backgroundImage.setVisibility(VISIBLE);
                }
                // A value of 1 gives a background-only card: coupon data is dropped and both the
                // coupon title and the whole content container are hidden, so the title and
                // benefit rows are not rebuilt.
                if (newUserData.useDefaultBgImage == 1) {
                    couponAdapter.setData(null);
                    couponTitleContainer.setVisibility(GONE);
                    container.setVisibility(GONE);
                } else {
                    container.setVisibility(VISIBLE);
                    // Coupons are set before the title is bound, so the title sees hasAnimation
                    // after the coupon decision. The list is then jumped to its first item.
                    setCouponListData(newUserData);
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    if (newUserData.titleInfo != null) {
                        // Old title views are removed first, so after this block the container
                        // holds only the new layout, and titleLayout is replaced only here.
                        titleContainer.removeAllViews();
                        TitleItemLayout layout = new TitleItemLayout(getContext());
                        MarginLayoutParams layoutParams = new MarginLayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // The title and benefit rows both use the same horizontal margin, c1.b of
                        // 12.0f.
                        int horizontalMargin = c1.b(getContext(), 12.0f);
                        layoutParams.setMarginStart(horizontalMargin);
                        layoutParams.setMarginEnd(horizontalMargin);
                        titleContainer.addView(layout, layoutParams);
                        layout.bind(newUserData.titleInfo, hasAnimation);
                        titleLayout = layout;
                    }
                    // The benefit row is rebuilt only when the list has items; otherwise the
                    // container is hidden but its old children stay attached.
                    if (FoundationCollectionUtils.isNotEmpty(newUserData.BenefitStickAreas)) {
                        benefitContainer.removeAllViews();
                        BenefitItemLayout layout = new BenefitItemLayout(getContext());
                        MarginLayoutParams layoutParams = new MarginLayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        int horizontalMargin = c1.b(getContext(), 12.0f);
                        layoutParams.setMarginStart(horizontalMargin);
                        layoutParams.setMarginEnd(horizontalMargin);
                        benefitContainer.addView(layout, layoutParams);
                        layout.bindBenefits(newUserData.BenefitStickAreas, newUserData.logData);
                        benefitContainer.setVisibility(VISIBLE);
                    } else {
                        benefitContainer.setVisibility(GONE);
                    }
                }
                // The snapshots are copies, so later changes to the component cannot alter the
                // next reuse check. JSON uses deepCopy, LayoutInfo gets a field-by-field copy of
                // margins and paddings, and Configuration uses its copy constructor.
                lastJsonData = component.jsonData == null ? null : component.jsonData.deepCopy();
                LayoutInfo layoutInfoCopy = null;
                LayoutInfo sourceLayoutInfo = component.layoutInfo;
                if (sourceLayoutInfo != null) {
                    layoutInfoCopy = new LayoutInfo();
                    layoutInfoCopy.marginTop = sourceLayoutInfo.marginTop;
                    layoutInfoCopy.marginBottom = sourceLayoutInfo.marginBottom;
                    layoutInfoCopy.marginLeft = sourceLayoutInfo.marginLeft;
                    layoutInfoCopy.marginRight = sourceLayoutInfo.marginRight;
                    layoutInfoCopy.paddingTop = sourceLayoutInfo.paddingTop;
                    layoutInfoCopy.paddingBottom = sourceLayoutInfo.paddingBottom;
                    layoutInfoCopy.paddingLeft = sourceLayoutInfo.paddingLeft;
                    layoutInfoCopy.paddingRight = sourceLayoutInfo.paddingRight;
                }
                lastLayoutInfo = layoutInfoCopy;
                lastConfiguration = new Configuration(getResources().getConfiguration());
                // userData and the flags are stored only after a successful rebuild, and they feed
                // the reuse check on the next call.
                userData = newUserData;
                lastLoggedIn = LoginManager.getInstance().isLoggedIn();
                lastRtl = MachUtils.getMachEnabled();
                lastNetFlag = HomePageHornSwitches.isHomePageGridAbStrategyG();
                lastAbFlag = ScaleManager.isEnabled();
                lastCouponValid = shouldAllowScale;
            } else {
                // Parsing gave nothing: userData becomes null so the next call always rebuilds,
                // and the last* snapshots are left untouched.
                hasAnimation = false;
                userData = null;
                couponAdapter.setData(null);
                couponTitleContainer.setVisibility(GONE);
                TunnelLogger.logRawTagged("NewUserView", "bindData newUserData is null");
            }
        }
        long end = System.currentTimeMillis();
        onDataBound(component);
        // 卡片首刷监听
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so it reports once. Each
                // bindData call adds its own listener, though.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                MachMap map = new MachMap();
                TitleItemLayout titleLayout = NewUserView.this.titleLayout;
                if (titleLayout != null) {
                    // The price text centre is converted from pixels to dp for the event map.
                    // Without a title layout the finish event carries an empty map.
                    Point phoneCentralLocation = titleLayout.getPriceTextCentralPoint();
                    float x = DimenUtils.pxToDp(NewUserView.this.getContext(), phoneCentralLocation.x);
                    float y = DimenUtils.pxToDp(NewUserView.this.getContext(), phoneCentralLocation.y);
                    map.put("CouponX", x);
                    map.put("CouponY", y);
                    TunnelLogger.logRawTagged("NewUserView", "CouponX: " + x + " CouponY: " + y);
                }
                EventCenter.notifyEvent("FBHomePageOperationHeaderRenderFinsh", map);
            }
        });
    }

    /**
     * Empty hook, run after both reuse and rebuild and before the layout listener fires.
     */
    public void onDataBound(@NonNull Component component) {
    }

    /**
     * Fills the coupon title and adapter from couponAreaData and expects hasAnimation to be
     * already set from animationType. With a non-empty list and hasAnimation set, the first coupon
     * decides the animation. Type "1" holds that coupon back as a pending item when its incentive
     * is 1 and c.d returns false, and type "2" posts a scroll when c.d returns false. Any other
     * outcome clears hasAnimation.
     */
    private void setCouponListData(@NonNull NewUserData newUserData) {
        LinearLayout couponTitleContainer = this.couponTitleContainer;
        CouponListAdapter couponAdapter = this.couponAdapter;
        CouponAreaData couponAreaData = newUserData.couponAreaData;
        if (couponAreaData != null) {
            // The title block shows if either the title or the subtitle exists. Each text is
            // written only when its own info is present, so a missing one keeps its previous text.
            if (couponAreaData.titleInfo == null && couponAreaData.subtitleInfo == null) {
                couponTitleContainer.setVisibility(GONE);
            } else {
                couponTitleContainer.setVisibility(VISIBLE);
                CouponAreaData.TitleInfoDTO titleInfo = newUserData.couponAreaData.titleInfo;
                if (titleInfo != null) {
                    com.meituan.android.walle.c.n(couponTitle, titleInfo.text, titleInfo.fontColor);
                }
                CouponAreaData.SubtitleInfoDTO subtitleInfo = newUserData.couponAreaData.subtitleInfo;
                if (subtitleInfo != null) {
                    com.meituan.android.walle.c.n(couponSubTitle, subtitleInfo.text, subtitleInfo.fontColor);
                }
            }
            if (FoundationCollectionUtils.isNotEmpty(newUserData.couponAreaData.couponList)) {
                if (hasAnimation) {
                    // The first coupon is read before any removal so it can be handed over as the
                    // pending item.
                    CouponAreaData.CouponItemDTO couponItemDTO = newUserData.couponAreaData.couponList.get(DEFAULT_INDEX);
                    int size = newUserData.couponAreaData.couponList.size();
                    switch (newUserData.animationType) {
                        case "1":
                            if (couponItemDTO != null && couponItemDTO.incentive == 1
                                    && !com.meituan.android.walle.c.d(newUserData.animationType, couponItemDTO.couponPackageId)) {
                                com.meituan.android.walle.c.b(newUserData.animationType, couponItemDTO.couponPackageId);
                                // For example, with three coupons whose first has incentive 1, the
                                // first is removed from the list, leaving two. showPendingItem
                                // then gets the shortened area data and the removed coupon, and
                                // the rotation runs after 3000 ms. The removal changes
                                // newUserData, which becomes userData. With a single coupon the
                                // list is set unchanged and hasAnimation stays true.
                                if (size > 1) {
                                    newUserData.couponAreaData.couponList.remove(DEFAULT_INDEX);
                                    couponAdapter.showPendingItem(newUserData.couponAreaData, couponItemDTO);
                                    postDelayed(rotateCouponRunnable, 3000L);
                                } else {
                                    couponAdapter.setData(newUserData.couponAreaData);
                                }
                            } else {
                                // Any failed condition sets the full list and cancels the
                                // animation.
                                couponAdapter.setData(newUserData.couponAreaData);
                                hasAnimation = false;
                            }
                            break;
                        case "2": {
                            // Type "2" always sets the full list first. The scroll runnable is
                            // posted to the list's queue, so it runs after the current main-thread
                            // work.
                            couponAdapter.setData(newUserData.couponAreaData);
                            boolean storied = com.meituan.android.walle.c.d(newUserData.animationType, couponItemDTO.couponPackageId);
                            if (!storied) {
                                com.meituan.android.walle.c.b(newUserData.animationType, couponItemDTO.couponPackageId);
                                couponList.post(new ScrollToFirstRunnable(this));
                            } else {
                                hasAnimation = false;
                            }
                            break;
                        }
                        default:
                            TunnelLogger.logWithTag("NewUserView", "animationType is error : " + newUserData.animationType);
                            break;
                    }
                } else {
                    couponAdapter.setData(newUserData.couponAreaData);
                }
            } else {
                couponAdapter.setData(newUserData.couponAreaData);
            }
        } else {
            // With no coupon area at all, the adapter is cleared and the title block hidden.
            couponAdapter.setData(null);
            couponTitleContainer.setVisibility(GONE);
        }
    }

    /**
     * Animates the coupon list back to its start over 400 ms, and a zero offset starts no
     * animator. ScrollOffsetUpdateListener scrolls by the change between frames, and
     * ScrollResetAnimatorListener calls scrollTo(0, 0) at the end.
     */
    public static void resetCouponScroll(NewUserView view) {
        if (view.couponList != null) {
            int offset = view.getActualScrollOffset();
            if (offset != 0) {
                ValueAnimator animator = ValueAnimator.ofInt(offset, 0);
                animator.setDuration(400L);
                animator.addUpdateListener(new ScrollOffsetUpdateListener(view, offset));
                animator.addListener(new ScrollResetAnimatorListener(view));
                animator.start();
            }
        }
    }

    /**
     * Returns the scroll distance from the start edge. When MachUtils.getMachEnabled() is true it
     * counts from the far end instead: with range 1000, extent 400 and offset 100 the result is
     * 1000 - 400 - 100 = 500.
     */
    private int getActualScrollOffset() {
        int offset = couponList.computeHorizontalScrollOffset();
        if (MachUtils.getMachEnabled()) {
            offset = couponList.computeHorizontalScrollRange() - couponList.computeHorizontalScrollExtent() - offset;
        }
        return offset;
    }

    /**
     * Pair this with pause or release, which remove the same eventListener.
     */
    public final void registerEventListener() {
        EventBus.getInstance().addListener("GUNDAM_NEW_USER_MODEL_EVENT", eventListener);
    }

    /**
     * Stops events and the rotation. If a coupon is still held back, prependPendingItem puts it
     * back, resumePending is set and hasAnimation is cleared, so the animation flag no longer
     * blocks reuse.
     */
    public void pause() {
        EventBus.getInstance().removeListener(eventListener);
        removeCallbacks(rotateCouponRunnable);
        if (couponAdapter != null && couponAdapter.hasPendingItem()) {
            resumePending = true;
            couponAdapter.prependPendingItem();
            hasAnimation = false;
        }
    }

    /**
     * Removes the listener and the rotation like pause does, but leaves the adapter alone and
     * resets the title layout instead.
     */
    public void release() {
        EventBus.getInstance().removeListener(eventListener);
        removeCallbacks(rotateCouponRunnable);
        if (titleLayout != null) {
            titleLayout.reset();
        }
    }

    @Override // com.sankuai.sailor.homepage.utils.ScaleManager.ScaleAllowable
    public final boolean isScaleAllowed() {
        return this.scaleAllowed;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw > 0 && w != oldw && couponList != null) {
            couponList.stopScroll();
            couponList.requestLayout();
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }
}
