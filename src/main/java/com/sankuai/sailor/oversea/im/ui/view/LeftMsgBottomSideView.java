/*
 * Draws the strip under an incoming message bubble: a toggle between original and translated text
 * plus a translation credit. The constructor inflates the layout, starts hidden and picks the
 * credit text and icon by region. bindMessage reads the entity's extras and the owning
 * IMSessionFragment's translations to set visibility and the toggle label, then gives the toggle a
 * LeftMsgStatusClickListener.
 */
package com.sankuai.sailor.oversea.im.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;
import com.sankuai.sailor.oversea.im.init.ImConfig;
import com.sankuai.xm.imui.common.view.message.AbstractMsgSideView;
import com.sankuai.xm.imui.session.SessionFragment;
import com.sankuai.xm.imui.session.SessionUtils;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.Map;

/**
 * IM左侧消息气泡底部区域：原文/译文切换 + "Translated by google"
 */
public class LeftMsgBottomSideView extends AbstractMsgSideView {

    /**
     * Toggle label and click target; its text follows im_text_msg_show_origin.
     */
    public final TextView originSwitchView;
    public final TextView translateByView;
    public final ImageView googleIconView;
    public final I18nClient i18nClient;

    public LeftMsgBottomSideView(Context context) {
        this(context, null);
    }

    public LeftMsgBottomSideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftMsgBottomSideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        i18nClient = I18nFacade.getClient("4", "jjysnlzwvi");
        View.inflate(getContext(), LayoutIds.sailor_im_pop_msg_bottom_left, this);
        // Hidden until bindMessage decides visibility.
        setVisibility(GONE);
        originSwitchView = findViewById(ResourceIds.tv_origin_translate_switch);
        originSwitchView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
        translateByView = findViewById(ResourceIds.tv_translate_by);
        translateByView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
        googleIconView = findViewById(ResourceIds.iv_google);
        // In Hong Kong the credit uses a different string and hides the icon; elsewhere the icon
        // is shown next to the credit text.
        if (ImConfig.isHongKong()) {
            translateByView.setText(i18nClient.getTextOrDefault("KEETA_im_translate_bykeeta_ccxzu", "Supported by Nimbus translate"));
            googleIconView.setVisibility(GONE);
        } else {
            translateByView.setText(i18nClient.getTextOrDefault("IM_auto_translation_google_translation_1", "Translated by"));
            googleIconView.setVisibility(VISIBLE);
        }
    }

    /**
     * Static way to reach the private fragment lookup, for the toggle's click listener.
     */
    public static IMSessionFragment fragmentOf(LeftMsgBottomSideView view) {
        return view.getIMSessionFragment();
    }

    /**
     * Any session fragment other than an IMSessionFragment, including none, yields null, so
     * callers must check.
     */
    private IMSessionFragment getIMSessionFragment() {
        SessionFragment fragment = SessionUtils.findSessionFragment(this);
        if (fragment instanceof IMSessionFragment) {
            return (IMSessionFragment) fragment;
        }
        return null;
    }

    @Override
    public final void bindMessage(SessionMessageEntity entity) {
        super.bindMessage(entity);

        // Missing extras default to false, so a message that never passed through
        // collectTranslationItem counts as not loading and gets the View original label.
        boolean needShowLoading = entity.getExtras().getBoolean("im_text_msg_need_show_loading", false);
        boolean hasTranslation = false;
        IMSessionFragment fragment = getIMSessionFragment();
        if (fragment != null) {
            Map<String, String> translations = fragment.getTranslations();
            // A translation counts only when the map holds a non-empty string for this message id;
            // an empty cached value leaves the strip visible.
            if (translations != null && entity.getMessage() != null && !TextUtils.isEmpty(translations.get(String.valueOf(entity.getMessage().getMsgId())))) {
                hasTranslation = true;
            }
        }
        // 有翻译或正在加载翻译时隐藏，否则显示
        setVisibility((needShowLoading || hasTranslation) ? GONE : VISIBLE);

        final String viewOriginalText = i18nClient.getTextOrDefault("IM_auto_translation_view_original_1", "View original");
        final String viewTranslationText = i18nClient.getTextOrDefault("IM_auto_translation_view_translation_1", "View translation");

        // The label names the other state: when the original is shown it offers the translation,
        // and the reverse.
        final boolean isShowOrigin = entity.getExtras().getBoolean("im_text_msg_show_origin", false);
        if (isShowOrigin) {
            originSwitchView.setText(viewTranslationText);
        } else {
            originSwitchView.setText(viewOriginalText);
        }
        originSwitchView.setClickable(true);
        // A new listener on each bind captures the current state and entity, so a reused view does
        // not act on the previous message.
        originSwitchView.setOnClickListener(new LeftMsgStatusClickListener(this, isShowOrigin, entity));
    }
}
