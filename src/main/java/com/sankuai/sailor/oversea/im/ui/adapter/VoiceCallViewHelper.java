/*
 * Renders voice-call records in the chat list. createView picks the own or opposite layout by
 * comparing the sender uid with the current user, and tags the view with a holder for its icon and
 * text. bindView decodes the message data as JSON, sets the bubble background and icon, and asks
 * setCallStatusText for a label based on the call result and on whether the message is own. Any
 * decode or bind failure hides the view rather than leaving a partial bubble.
 */
package com.sankuai.sailor.oversea.im.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.Gson;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.ui.adapter.bean.VoiceCallMessageBean;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;
import com.rallavik.android.i18n.client.I18nParams;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class VoiceCallViewHelper {
    public static final String TAG = ChannelIdRegistry.TAG + "VoiceCallMessageHandler";
    /**
     * A single Gson instance is shared across all helpers and is used here only for fromJson.
     */
    public static final Gson gson = new Gson();
    public final I18nClient i18nClient = I18nFacade.getClientByKey("4", "jjysnlzwvi");

    @NonNull
    public static View createView(
        final Context context,
        final SessionMessageEntity entity,
        final ViewGroup parent
    ) {
        final GeneralMessage baseMessage = (GeneralMessage) entity.getMessage();
        // A message counts as own when its sender uid equals the current client uid. This choice
        // picks the layout here and the bubble background in bindView.
        boolean isOwn = baseMessage.getFromUid() == IMClient.getInstance().getUid();

        // reset view
        ViewCompat.setPaddingRelative(parent, 0, 0, 0, 0);

        VoiceCallHolder voiceCallHolder = new VoiceCallHolder();
        final int layoutId;
        if (isOwn) {
            layoutId = LayoutIds.sailor_im_pop_chat_own_voice_call_msg;
        } else {
            layoutId = LayoutIds.sailor_im_pop_chat_voice_call_msg;
        }

        // Inflating into a non-null root attaches the layout and returns parent itself, so the
        // holder tag is set on parent.
        final View contentView = LayoutInflater.from(context).inflate(layoutId, parent);
        voiceCallHolder.iconView = contentView.findViewById(ResourceIds.iv_voice_call_icon);
        voiceCallHolder.textView = contentView.findViewById(ResourceIds.tv_voice_call_text);
        contentView.setTag(voiceCallHolder);

        return contentView;
    }

    public final void bindView(View view, SessionMessageEntity<GeneralMessage> entity) {
        try {
            GeneralMessage message = entity.getMessage();
            // The raw payload bytes are read as UTF-8 JSON text.
            String dataStr = new String(message.getData(), StandardCharsets.UTF_8);
            VoiceCallMessageBean.VoiceCallData voiceCallData = gson.fromJson(dataStr, VoiceCallMessageBean.VoiceCallData.class);
            // Gson returns null for empty input, so an empty payload hides the view instead of
            // binding default values.
            if (voiceCallData == null) {
                view.setVisibility(View.GONE);
                return;
            }

            VoiceCallHolder voiceCallHolder = (VoiceCallHolder) view.getTag();
            // 兜底，一般走不到这里
            if (voiceCallHolder == null) {
                view.setVisibility(View.GONE);
                return;
            }

            final boolean isOwn = message.getFromUid() == IMClient.getInstance().getUid();
            // Background
            view.setBackgroundResource(isOwn ? DrawableRes2.im_message_bg_own_round : DrawableRes2.im_message_bg_opposite_round);

            // Call status
            setCallStatusText(voiceCallHolder, voiceCallData, isOwn);

            // Call icon
            voiceCallHolder.iconView.setImageResource(DrawableRes2.im_voice_call_icon);

            view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("SailorImSdk", "bindVoiceCallView error: " + e, e);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Maps appCallResult values 1 to 4 to translated labels with English defaults. Cancelled and
     * completed calls get one text each, while missed and rejected calls differ by whether the
     * message is own.
     */
    public final void setCallStatusText(VoiceCallHolder voiceCallHolder, VoiceCallMessageBean.VoiceCallData voiceCallData, boolean isOwn) {
        int appCallResult = voiceCallData.appCallResult;
        String statusText;
        switch (appCallResult) {
            case 1: //CALL_APP_RESULT_CANCELLED
                statusText = i18nClient.getTextOrDefault("Infra_Cancel_JugR", "Cancelled");
                break;

            case 2: //CALL_APP_RESULT_MISSED
                if (isOwn) {
                    statusText = i18nClient.getTextOrDefault("Infra_phone_calls_missed_YDwS", "Call not answered");
                } else {
                    statusText = i18nClient.getTextOrDefault("Infra_Pick_up_the_phone_KloT", "Missed call");
                }
                break;

            case 3: //CALL_APP_RESULT_COMPLETED
                // The duration is split as seconds. 3725 gives 1 h, 2 min and 5 s and renders as
                // 01:02:05, while 125 renders as 02:05 with no hours field.
                long duration = voiceCallData.duration;
                long hours = duration / 3600;
                long minutes = (duration % 3600) / 60;
                long seconds = duration % 60;
                String formattedDuration;
                if (hours > 0) {
                    formattedDuration = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                } else {
                    formattedDuration = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                }
                statusText = i18nClient.getFormattedText("Infra_duration_duration_ZckC", new I18nParams().put("duration", formattedDuration));
                // If the template returns null or empty, the text falls back to the English
                // "Duration: " prefix plus the formatted time.
                if (statusText == null || statusText.isEmpty()) {
                    statusText = "Duration: " + formattedDuration;
                }
                break;

            case 4: //CALL_APP_RESULT_REJECTED
                if (isOwn) {
                    statusText = i18nClient.getTextOrDefault("Infra_Rejection_kCgH", "Call declined by user");
                } else {
                    statusText = i18nClient.getTextOrDefault("Infra_Rejection_C6y4", "Declined");
                }
                break;

            // Unknown results are logged and shown as empty text, and the bubble stays visible.
            default:
                TunnelLogger.logFormattedWithTag(TAG, "unknown appCallResult: " + appCallResult);
                statusText = "";
                break;
        }

        voiceCallHolder.textView.setText(statusText);
        voiceCallHolder.textView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
    }

    public static final class VoiceCallHolder {
        public ImageView iconView;
        public TextView textView;
    }
}
