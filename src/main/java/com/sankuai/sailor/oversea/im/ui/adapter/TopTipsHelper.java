/*
 * Builds and fills the banner at the top of the message list. It always shows a translation tip,
 * and shows a privacy tip and divider only for the region code "BR". inflateTopTips inflates the
 * layout and stores a holder of its views as the tag. bindTopTips reads that tag, so it must
 * receive the view that inflateTopTips returned.
 */
package com.sankuai.sailor.oversea.im.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

public final class TopTipsHelper {
    /**
     * Two translation clients are used: this one for the privacy tip, the next for the translation
     * tip.
     */
    public final I18nClient megaI18nClient = I18nFacade.getClientByKey("3", "bmd8psktiz");
    public final I18nClient i18nClient = I18nFacade.getClientByKey("4", "jjysnlzwvi");

    @NonNull
    public static View inflateTopTips(final Context context, final ViewGroup parentView) {
        ViewCompat.setPaddingRelative(parentView, 0, 0, 0, 0);
        final TopTipsHolder topTipsHolder = new TopTipsHolder();
        // With a non-null root, inflate attaches the layout and returns the root. The holder tag
        // therefore sits on parentView itself.
        final View topTipsView = LayoutInflater.from(context).inflate(LayoutIds.sailor_im_list_top_tips, parentView);
        topTipsHolder.privacyTipView = topTipsView.findViewById(ResourceIds.tv_privacy_tip);
        topTipsHolder.translateTipView = topTipsView.findViewById(ResourceIds.tv_translate_tip);
        topTipsHolder.dividerView = topTipsView.findViewById(ResourceIds.divider_line);
        topTipsView.setTag(topTipsHolder);

        return topTipsView;
    }

    /**
     * Expects the holder tag set by inflateTopTips. A view without a tag fails on the null holder,
     * and any other tag fails the cast.
     */
    public final void bindTopTips(final View topTipsView) {
        TopTipsHolder topTipsHolder = (TopTipsHolder) topTipsView.getTag();

        // 全链路翻译
        topTipsHolder.translateTipView.setText(i18nClient.getTextOrDefault("IM_upgrade_auto_translation_banner_", "You can chat in any language. We'll translate it."));
        topTipsHolder.translateTipView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
        int screenWidth = ScreenUtil.getScreenWidth(topTipsView.getContext());
        // The translation tip is sized to the full screen width, read from the view's context.
        topTipsHolder.translateTipView.setWidth(screenWidth);

        // 隐私提示
        I18nCompassInfo i18nCompassInfo = CompassUtil.getCompassInfo();
        // Missing compass info counts as no match, so the privacy tip and divider are hidden.
        boolean isMega = i18nCompassInfo != null && TextUtils.equals("BR", i18nCompassInfo.region);
        if (isMega) {
            topTipsHolder.privacyTipView.setText(megaI18nClient.getTextOrDefault("mega_im_tips", "To protect your privacy, do not share personal information such as phone number or delivery code in chat"));
            topTipsHolder.privacyTipView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
            topTipsHolder.privacyTipView.setVisibility(View.VISIBLE);
            topTipsHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            topTipsHolder.privacyTipView.setVisibility(View.GONE);
            topTipsHolder.dividerView.setVisibility(View.GONE);
        }
    }

    public static final class TopTipsHolder {
        public TextView privacyTipView;// 隐私提醒
        public TextView translateTipView;// 翻译提示
        public View dividerView;// 分隔线
    }
}
