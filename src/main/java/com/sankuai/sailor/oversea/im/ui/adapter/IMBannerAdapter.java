/*
 * Builds the chat header banner: a translation tip, an optional privacy tip with a divider, and
 * for one channel a merchant name and user address strip with an arrow. onCreateView inflates the
 * layout, finds the views into fields and branches on the static ImConstant.channelId: 515 fills
 * the merchant strip from the banner and shows the translation tip, while 517 reads a stored flag
 * and either hides the tips area or shows the translation tip plus, in region "BR" only, the
 * privacy tip. Any other channel returns the inflated view unchanged. showTranslateTip uses a view
 * found in onCreateView, so it must run after it, and onDestroy drops the root and banner
 * references.
 */
package com.sankuai.sailor.oversea.im.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;
import com.sankuai.sailor.infra.base.network.bean.IMBanner;
import com.sankuai.sailor.oversea.im.constant.ImConstant;
import com.sankuai.xm.imui.common.adapter.IBannerAdapter;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

public class IMBannerAdapter implements IBannerAdapter {
    public View rootView;
    public TextView translateTipView;
    public TextView privacyTipView;
    public View dividerLine;
    public ConstraintLayout bannerLayout;
    public TextView merchantNameView;
    public TextView userAddressView;
    public ImageView arrowView;
    public View tipsContentView;

    /**
     * Translation and privacy texts come from two separate i18n clients, obtained once per
     * adapter; each lookup below supplies an English fallback.
     */
    public final I18nClient translationI18nClient = I18nFacade.getClientByKey("4", "<i18n-project-key-translation>");
    public final I18nClient privacyI18nClient = I18nFacade.getClientByKey("3", "<i18n-project-key-privacy>");

    public IMBanner banner;
    public final Context context;

    /**
     * banner may be null; on channel 515 that hides the merchant strip.
     */
    public IMBannerAdapter(IMBanner banner, Context context) {
        this.banner = banner;
        this.context = context;
    }

    @Override
    public final boolean isOverlay() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the caller attaches the returned view to viewGroup.
        rootView = layoutInflater.inflate(LayoutIds.sailor_im_pop_banner, viewGroup, false);
        IMBanner bannerInfo = this.banner;
        if (rootView != null) {
            privacyTipView = rootView.findViewById(ResourceIds.tv_privacy_tip);
            dividerLine = rootView.findViewById(ResourceIds.divider_line);
            tipsContentView = rootView.findViewById(ResourceIds.tips_content);
            translateTipView = rootView.findViewById(ResourceIds.tv_translate_tip);

            int currentChannelId = ImConstant.channelId;
            if (currentChannelId == 515) {
                if (bannerLayout == null) {
                    bannerLayout = rootView.findViewById(ResourceIds.d_banner_layout);
                }
                if (merchantNameView == null) {
                    merchantNameView = rootView.findViewById(ResourceIds.tv_merchant_name);
                }
                if (userAddressView == null) {
                    userAddressView = rootView.findViewById(ResourceIds.tv_user_address);
                }
                if (arrowView == null) {
                    arrowView = rootView.findViewById(ResourceIds.iv_arrow);
                }
                if (bannerInfo != null) {
                    merchantNameView.setText(bannerInfo.merchantName);
                    merchantNameView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
                    userAddressView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
                    String scene = bannerInfo.structAddressDegree;
                    // An empty or "0" structAddressDegree shows the plain userAddress; any other
                    // value switches to the combined brief and detail fields.
                    if (TextUtils.isEmpty(scene) || TextUtils.equals(scene, "0")) {
                        userAddressView.setText(bannerInfo.userAddress);
                    } else {
                        String addressBrief = bannerInfo.combinedAddressBrief;
                        String addressDetail = bannerInfo.combinedAddressDetail;
                        // Worked cases: brief "A" and detail "B" give "A｜B" with the full-width
                        // bar; an empty brief gives the detail alone; an empty detail gives the
                        // brief alone.
                        if (TextUtils.isEmpty(addressBrief) || TextUtils.isEmpty(addressDetail)) {
                            userAddressView.setText(TextUtils.isEmpty(addressBrief) ? addressDetail : addressBrief);
                        } else {
                            userAddressView.setText(addressBrief + "\uff5c" + addressDetail);
                        }
                    }
                    // The arrow's click handler gets this adapter and the current banner.
                    arrowView.setOnClickListener(new BannerOrderLinkListener(this, bannerInfo));
                    bannerLayout.setVisibility(View.VISIBLE);
                } else {
                    bannerLayout.setVisibility(View.GONE);
                }
                showTranslateTip();
            } else if (currentChannelId == 517) {
                // The stored flag defaults to true when never written, so the tips area stays
                // hidden unless the flag is stored as false.
                boolean shouldHideTips = CipStorage.instance(SecurityHelper.getContext(), "channel_sailor_im_biz_conf")
                        .getBoolean("key_sp_horn_type_c_im_tips_optimization", true);
                if (shouldHideTips) {
                    tipsContentView.setVisibility(View.GONE);
                } else {
                    showTranslateTip();
                    I18nCompassInfo compassInfo = CompassUtil.getCompassInfo();
                    boolean isBrazil = compassInfo != null && "BR".equals(compassInfo.region);
                    // Outside region "BR", or with no compass info, the privacy tip and divider
                    // are hidden and the method returns early; rootView is the same value returned
                    // at the end.
                    if (!isBrazil || ImConstant.channelId != 517) {
                        privacyTipView.setVisibility(View.GONE);
                        dividerLine.setVisibility(View.GONE);
                        return rootView;
                    }
                    privacyTipView.setText(privacyI18nClient.getTextOrDefault("mega_im_tips",
                            "To protect your privacy, do not share personal information such as phone number or delivery code in chat"));
                    privacyTipView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
                    privacyTipView.setVisibility(View.VISIBLE);
                    dividerLine.setVisibility(View.VISIBLE);
                }
            }
        }

        return this.rootView;
    }

    @Override
    public final void onDestroy() { // view销毁时,释放对象引用
        // Only rootView and banner are released; the child view fields keep their references.
        if (rootView != null) {
            rootView = null;
        }
        if (banner != null) {
            banner = null;
        }
    }

    /**
     * translateTipView is set only in onCreateView, so calling this earlier throws a
     * NullPointerException.
     */
    public final void showTranslateTip() {
        translateTipView.setText(translationI18nClient.getTextOrDefault("IM_upgrade_auto_translation_banner_",
                "You can chat in any language. We'll translate it."));
        translateTipView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
        translateTipView.setVisibility(View.VISIBLE);
    }

}
