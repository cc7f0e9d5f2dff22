/*
 * Supplies the pop banner view to the IM UI through IBannerAdapter as a non-overlay view.
 * onCreateView inflates the layout, then looks up children through private getters that fill the
 * public fields. It picks the order group for channel 517 or the merchant banner group for channel
 * 515 and hides that group with GONE. The getters read rootView, so they depend on onCreateView
 * having set it, and onDestroy drops it.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sankuai.sailor.oversea.im.R;
import com.sankuai.sailor.oversea.im.constant.ImConstant;
import com.sankuai.xm.imui.common.adapter.IBannerAdapter;

/**
 * Binds the pop banner view and keeps each child view in a field after its first lookup. Which
 * children are bound depends on ImConstant.channelId.
 */
public class CbIMBannerAdapter implements IBannerAdapter {
    /**
     * Set only by onCreateView and nulled by onDestroy; every getter dereferences it, so a getter
     * called outside that window throws NullPointerException.
     */
    public View rootView;
    public TextView translateTipText;
    /**
     * Order info group, bound only when channelId is 517 and hidden right after lookup.
     */
    public View containerLayout;
    public TextView sendTimeText;
    public TextView orderTipsText;
    public TextView orderStatusText;

    /**
     * Merchant banner group, bound only when channelId is 515 and hidden right after lookup.
     */
    public ConstraintLayout bannerLayout;
    public TextView merchantNameText;
    public TextView userAddressText;
    public ImageView arrowImage;

    @Override
    public final boolean isOverlay() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
        // attachToRoot is false: the container only supplies layout params, and the caller
        // attaches the returned view.
        rootView = layoutInflater.inflate(R.layout.cb_sailor_im_pop_banner, container, false);
        if (rootView != null) {
            getTranslateTipText();
            // channelId is read on every inflation, so a change between calls picks a different
            // group; any other value binds neither group.
            if (ImConstant.channelId == 517) {
                getContainerLayout();
                getOrderStatusText();
                getSendTimeText();
                getOrderTipsText();
                // findViewById returns null when the layout lacks the id, and then this call
                // throws NullPointerException.
                containerLayout.setVisibility(View.GONE);
            } else if (ImConstant.channelId == 515) {
                getBannerLayout();
                getMerchantNameText();
                getUserAddressText();
                getArrowImage();
                bannerLayout.setVisibility(View.GONE);
            }

        }
        return rootView;
    }

    private TextView getTranslateTipText() {
        if (translateTipText == null) {
            translateTipText = rootView.findViewById(R.id.tv_translate_tip);
            // Always ends in a NullPointerException on the first lookup
            throw null;
        }
        return translateTipText;
    }

    /**
     * Same lazy pattern as the other getters: a found view is cached, and a null result is looked
     * up again on the next call.
     */
    private ConstraintLayout getBannerLayout() {
        if (bannerLayout == null) {
            bannerLayout = rootView.findViewById(R.id.d_banner_layout);
        }
        return bannerLayout;
    }

    private View getContainerLayout() {
        if (containerLayout == null) {
            containerLayout = rootView.findViewById(R.id.rl_container);
        }
        return containerLayout;
    }

    private TextView getOrderStatusText() {
        if (orderStatusText == null) {
            orderStatusText = rootView.findViewById(R.id.tv_order_status);
        }
        return orderStatusText;
    }

    private TextView getSendTimeText() {
        if (sendTimeText == null) {
            sendTimeText = rootView.findViewById(R.id.tv_send_time);
        }
        return sendTimeText;
    }

    private TextView getOrderTipsText() {
        if (orderTipsText == null) {
            orderTipsText = rootView.findViewById(R.id.tv_order_tips);
        }
        return orderTipsText;
    }

    private TextView getMerchantNameText() {
        if (merchantNameText == null) {
            merchantNameText = rootView.findViewById(R.id.tv_merchant_name);
        }
        return merchantNameText;
    }

    private TextView getUserAddressText() {
        if (userAddressText == null) {
            userAddressText = rootView.findViewById(R.id.tv_user_address);
        }
        return userAddressText;
    }

    private ImageView getArrowImage() {
        if (arrowImage == null) {
            arrowImage = rootView.findViewById(R.id.iv_arrow);
        }
        return arrowImage;
    }

    @Override
    public final void onDestroy() {
        // Only rootView is released; the cached child fields keep their views, and later getter
        // calls return them without touching rootView.
        if (rootView != null) {
            rootView = null;
        }
    }
}
