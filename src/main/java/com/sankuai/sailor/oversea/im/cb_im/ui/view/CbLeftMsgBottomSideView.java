/*
 * Draws the footer under a received text message, showing the translation attribution and a link
 * that switches between original and translated text. The constructor inflates the layout, hides
 * it, and picks the attribution text and icon by ImConfig.isHongKong(). bindMessage reads the
 * loading and show-origin extras set by BIMSessionFragment, together with that fragment's
 * translations map, to decide whether the footer is visible and how the link is labelled. It then
 * hands the click to LeftMsgStatusClickListener.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.view;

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
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.SessionFragment;
import com.sankuai.xm.imui.session.SessionUtils;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.Map;

public class CbLeftMsgBottomSideView extends AbstractMsgSideView {
    public final TextView originalSwitchView;
    public final TextView translateByView;
    public final ImageView googleIconView;
    public final I18nClient i18n = com.rallavik.android.i18n.b.n("4", "jjysnlzwvi");

    public CbLeftMsgBottomSideView(Context context) {
        this(context, null);
    }

    /**
     * Gives static access to the private lookup; returns null when the view is not inside a
     * BIMSessionFragment.
     */
    public static BIMSessionFragment fragmentOf(CbLeftMsgBottomSideView view) {
        return view.getIMSessionFragment();
    }

    public CbLeftMsgBottomSideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CbLeftMsgBottomSideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), LayoutIds.sailor_im_pop_msg_bottom_left, this);
        // Starts hidden; bindMessage decides visibility for each message.
        this.setVisibility(View.GONE);
        this.originalSwitchView = this.findViewById(ResourceIds.tv_origin_translate_switch);
        this.originalSwitchView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
        this.translateByView = this.findViewById(ResourceIds.tv_translate_by);
        this.translateByView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
        googleIconView = this.findViewById(ResourceIds.iv_google);

        // The Hong Kong branch shows a different attribution and hides the icon.
        if (ImConfig.isHongKong()) {
            this.translateByView.setText(i18n.getTextOrDefault("KEETA_im_translate_bykeeta_ccxzu", "Supported by Acme translate"));
            googleIconView.setVisibility(View.GONE);
        } else {
            this.translateByView.setText(i18n.getTextOrDefault("IM_auto_translation_google_translation_1", "Translated by"));
            googleIconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void bindMessage(SessionMessageEntity entity) {
        super.bindMessage(entity);
        boolean showLoading = entity.getExtras().getBoolean("im_text_msg_need_show_loading", false);

        BIMSessionFragment imSessionFragment = getIMSessionFragment();
        Map<String, String> translations = null;
        boolean haveTranslation = false;
        if (imSessionFragment != null) {
            translations = imSessionFragment.getTranslations();
            if (translations != null && entity.getMessage() != null) {
                // A translation counts only when the map holds a non-empty entry under the message
                // id as a string.
                haveTranslation = !TextUtils.isEmpty(translations.get(String.valueOf(entity.getMessage().getMsgId())));
            }
        }

        // Visible only when the message is not loading and has no stored translation. For example,
        // loading false with no entry for id 7 shows the footer; an entry for id 7 hides it.
        this.setVisibility(showLoading || haveTranslation ? View.GONE : View.VISIBLE);

        String originStr = i18n.getTextOrDefault("IM_auto_translation_view_original_1", "View original");
        String translationStr = i18n.getTextOrDefault("IM_auto_translation_view_translation_1", "View translation");

        boolean originalVisible = entity.getExtras().getBoolean("im_text_msg_show_origin", false);
        // When show_origin is true the link reads "View translation", otherwise "View original";
        // the listener receives that same state.
        if (originalVisible) {
            originalSwitchView.setText(translationStr);
        } else {
            originalSwitchView.setText(originStr);
        }
        originalSwitchView.setClickable(true);

        // A new listener is set on every bind, so a reused view always acts on the entity it is
        // currently showing.
        originalSwitchView.setOnClickListener(new LeftMsgStatusClickListener(this, originalVisible, entity));
    }

    private BIMSessionFragment getIMSessionFragment() {
        SessionFragment fragment = SessionUtils.findSessionFragment(this);
        if (fragment instanceof BIMSessionFragment) {
            return (BIMSessionFragment) fragment;
        } else {
            return null;
        }
    }
}
