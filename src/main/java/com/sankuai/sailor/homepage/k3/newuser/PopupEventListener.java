/*
 * Reacts to new-user popup events from the EventBus, handling only MachMap events. It reads an
 * Integer "open" flag, defaulting to -1, and a String "animationType", defaulting to "0". open 0
 * means the popup closed: it restarts the chosen animation on the NewUserView and clears its
 * hasAnimation flag. open 1 means it opened: it rebuilds the title's price texts and prepares the
 * coupon list for the chosen animation. Any other open value, including a missing or non-Integer
 * one, only produces the log line.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import android.text.TextUtils;

import androidx.camera.video.e0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.recce.DeferredAction;
import com.sankuai.sailor.baseadapter.utils.EventBus;
import com.sankuai.sailor.homepage.k3.newuser.coupon.CouponListAdapter;
import com.sankuai.sailor.homepage.k3.newuser.model.CouponAreaData;
import com.sankuai.sailor.homepage.k3.newuser.title.TitleItemLayout;
import com.sankuai.waimai.foundation.utils.FoundationCollectionUtils;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.squareup.picasso.Picasso;

// 新人专享弹窗
public final class PopupEventListener implements EventBus.EventReceiver {
    public final NewUserView view;

    public PopupEventListener(NewUserView view) {
        this.view = view;
    }

    @Override
    public final void onReceiveEvent(Object event) {
        final NewUserView v = view;
        if (event instanceof MachMap) {
            MachMap machMap = (MachMap) event;
            Object o = machMap.get("open");
            int open = -1;
            // Only an Integer counts; a Long or String value leaves open at -1, which matches
            // neither branch below.
            if (o instanceof Integer) {
                open = (int) o;
            }

            String animationType = "0";
            Object obj = machMap.get("animationType");
            if (obj instanceof String) {
                animationType = (String) obj;
            }

            TunnelLogger.logRawTagged("NewUserView", "popup open: " + open + " ,animationType: " + animationType);
            if (TextUtils.equals(animationType, "1")) {
                // For the title-rolling type, a pending resume makes the listener drop the event
                // entirely, before any state changes.
                if (v.resumePending) {
                    return;
                }
                if (open == 0 || open == 1) {
                    // Both open and close cancel any rotateCouponRunnable still queued on the
                    // view.
                    v.removeCallbacks(v.rotateCouponRunnable);
                }
            }

            if (open == 0) {
                // popup 关闭
                TunnelLogger.logRawTagged("NewUserView", "handlePopupClosed from: popup , animationType: " + animationType);
                // "0" and unknown types share the default branch and only log.
                switch (animationType) {
                    case "0":
                    default:
                        TunnelLogger.logRawTagged("NewUserView", "handlePopupClosed animationType: " + animationType + " is not support");
                        break;
                    case "1":
                        // 标题轮播
                        TitleItemLayout titleItemLayout = v.titleLayout;
                        if (titleItemLayout != null) {
                            titleItemLayout.setRollingTextListener(new TitleRefreshListener(v));
                            titleItemLayout.startRolling();
                        } else {
                            // When there is no title layout yet, the work is deferred by posting a
                            // DeferredAction for this view to the coupon list's queue.
                            v.couponList.post(new DeferredAction(v,1));
                        }
                        break;
                    case "2":
                        // 背景gif展示
                        Picasso.Z(v.getContext()).K("file:///android_asset/new_user_slide.gif").I(new BackgroundGifTarget(v));
                        break;
                }
                // Cleared after every close, whatever the animation type, unsupported ones
                // included.
                v.hasAnimation = false;
            } else if (open == 1) {
                // popup 打开
                e0.c("handlePopupOpen from: popup , animationType: ", animationType, "NewUserView");
                TitleItemLayout titleItemLayout = v.titleLayout;
                // Price texts are rebuilt on every open event, for any animation type, as long as
                // the title layout exists.
                if (titleItemLayout != null) {
                    // 标题颜色设置
                    titleItemLayout.buildPriceTexts(true);
                }
                switch (animationType) {
                    case "0":
                    default:
                        TunnelLogger.logRawTagged("NewUserView", "handlePopupOpen animationType: " + animationType + " is not support");
                        break;
                    case "1":
                        // 将title数据 从couponArea 转到 pendingCouponAdapter
                        CouponListAdapter couponAdapter = v.couponAdapter;
                // Moves the first coupon into the pending slot only when none is pending yet, that
                // coupon has incentive 1, and at least one other coupon remains. Example:
                // [A(incentive 1), B] becomes [B] with A shown as pending, while [A] alone is left
                // as is. A second open event does nothing, because an item is already pending.
                if (couponAdapter != null && !couponAdapter.hasPendingItem()) {
                            CouponAreaData olaAreaData = couponAdapter.getAreaData();
                            if (olaAreaData != null && FoundationCollectionUtils.isNotEmpty(olaAreaData.couponList)) {
                                CouponAreaData.CouponItemDTO item = olaAreaData.couponList.get(0);
                                if (item != null && item.incentive == 1 && olaAreaData.couponList.size() > 1) {
                                    olaAreaData.couponList.remove(0);
                                    v.couponAdapter.showPendingItem(olaAreaData, item);
                                }
                            }
                        }
                        break;
                    case "2":
                        // 优惠券列表滚动
                        if (v.couponAdapter != null && FoundationCollectionUtils.isNotEmpty(v.couponAdapter.getAreaData().couponList)) {
                            // Posted, so the scroll runs on a later turn of the coupon list's
                            // message queue rather than inside the event callback.
                            v.couponList.post(new ScrollToFirstRunnable(v));
                        }
                        break;
                }
            }
        }
    }
}
