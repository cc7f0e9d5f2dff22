/*
 * Renders the non-standard messages of a chat session by mapping each GeneralMessage type to a
 * view type, building a view for it, then filling that view. getViewType picks the branch for both
 * createView and bindView, so the two must agree on it. Types 0 and 1 (the address-picture guide
 * and the delivery-preference note) are inflated and bound here, with a holder stored in the
 * view's tag. Types 2001, 1000000, 1001 and 1000 are handed to helper objects built in the
 * constructor. bindView decodes the payload as UTF-8 JSON and localizes labels through the shared
 * i18nClient; unknown types get -1, which createView answers with the parent itself and bindView
 * by hiding the view.
 */
package com.sankuai.sailor.oversea.im.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.Gson;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler.CustomCardMessageHandler;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler.NotificationCardMessageHandler;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.bean.DeliveryMethodNoteBean;
import com.sankuai.sailor.oversea.im.ui.view.LeftMsgBottomSideView;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.IGeneralMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.BaseMsgAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;
import com.rallavik.android.i18n.client.I18nParams;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IMGeneralMsgAdapter extends BaseMsgAdapter implements IGeneralMsgAdapter {

    @NonNull
    public final Context context;
    public final Gson gson = new Gson();
    /**
     * One localization client is shared by every bind; each label lookup passes a key plus an
     * English fallback, except the formatted delivery-preference sentence, which has no fallback.
     */
    public final I18nClient i18nClient = I18nFacade.getClientByKey("4", "jjysnlzwvi");

    /**
     * The field names do not match the helpers they hold: customMsgAdapter serves type 2001,
     * richMsgAdapter type 1000000, bigEmojiAdapter type 1001 and cardMsgAdapter type 1000.
     */
    public final VoiceCallViewHelper customMsgAdapter;
    public final TopTipsHelper richMsgAdapter;
    public final NotificationCardMessageHandler bigEmojiAdapter;
    public final CustomCardMessageHandler cardMsgAdapter;

    public IMGeneralMsgAdapter(@NonNull Context context) {
        this.context = context;
        this.customMsgAdapter = new VoiceCallViewHelper();
        this.richMsgAdapter = new TopTipsHelper();
        this.bigEmojiAdapter = new NotificationCardMessageHandler(context);
        this.cardMsgAdapter = new CustomCardMessageHandler(context);
    }

    /**
     * Bolds only the first occurrence of substringToFind and returns the text unstyled when it is
     * absent. Example: fullString "Note: 「Lobby」" with substring "「Lobby」" gives start 6 and end
     * 13, so those seven characters become bold.
     */
    public static SpannableStringBuilder boldSubstring(String fullString, String substringToFind) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(fullString);
        int start = fullString.indexOf(substringToFind);

        if (start != -1) {
            int end = start + substringToFind.length();
            StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            ssb.setSpan(boldSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    @Override
    public final void bindView(View view, SessionMessageEntity<GeneralMessage> data) {
        // The view type is recomputed from the message here, so it must give the same answer
        // createView got when it built this view.
        int viewType = getViewType(data.getMessage());
        // The payload bytes are decoded as UTF-8 and logged in full before any parsing.
        String genericMsgData = new String(data.getMessage().getData(), StandardCharsets.UTF_8);
        TunnelLogger.logRawTagged("IMGeneralMsgAdapter", "GeneralMessage data=" + genericMsgData);
        if (viewType == 0) {
            // 绑定用户地址引导消息
            try {
                // The guide payload is read as a generic map through MapTypeToken; imageUrl must
                // be a JSON array and messageI18nKey a string, otherwise the casts throw and the
                // catch below hides the item.
                Type gsonType = new MapTypeToken().getType();
                Map<String, Object> messageMap = gson.fromJson(genericMsgData, gsonType);
                List<String> imageUrls = (List<String>) messageMap.get("imageUrl");
                // The holder was tagged onto this view by the type 0 branch of createView.
                AddressGuideViewHolder holder = (AddressGuideViewHolder) view.getTag();
                
                // 处理图片显示
                if (imageUrls != null && !imageUrls.isEmpty()) {
                    holder.imageContainer.setVisibility(View.VISIBLE);
                    List<ImageView> imageViews = holder.imageViews;
                    // Only as many URLs as there are holder image views (three from createView)
                    // are shown; for example, five URLs fill slots 0 to 2 and skip the last two,
                    // yet every preview listener still gets all five.
                    int maxImages = imageViews.size();
                    
                    for (int i = 0; i < imageUrls.size(); i++) {
                        String imageUrl = imageUrls.get(i);
                        if (i < maxImages) {
                            ImageView imageView = imageViews.get(i);
                            if (imageView != null) {
                                // 使用现有的图片加载服务
                                b0 creator = Picasso.Z(context).G(Uri.parse(imageUrl));
                                creator.X(DrawableRes2.im_image_placeholder);
                                creator.r(DrawableRes2.im_image_placeholder);
                                creator.D(imageView);

                                // view imageUrl
                                // The preview receives the whole URL list plus this image's
                                // URL, so it can open on the tapped picture.
                                imageView.setOnClickListener(new PreviewClickListener(IMGeneralMsgAdapter.this, imageUrls, imageUrl));
                                imageView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    holder.imageContainer.setVisibility(View.GONE);
                }
                
                holder.titleView.setText(i18nClient.getTextOrDefault("IM_Keeta_rider_2_im_push_c_instruction_pictures_system_message","[System Message]"));
                holder.titleView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
                
                // The body sentence is picked by an i18n key carried in the payload, with the
                // English guide text as fallback.
                String messageI18nKey = (String) messageMap.get("messageI18nKey");
                holder.contentView.setText(i18nClient.getTextOrDefault(messageI18nKey, "Below is my address pictures which will help you find my location"));
                holder.contentView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
            } catch (Exception e) {
                // Any parse, cast or lookup failure hides the whole item instead of leaving a
                // half-filled bubble.
                view.setVisibility(View.GONE);
                TunnelLogger.logFormattedThrowable("SailorImSdk", "bindUserAddressGuideView " + e, e);
            }
        } else if (viewType == 1) {
            // 绑定用户地址选项和备注描述消息
            try {
                // Gson yields null for an empty payload, and that case hides the item.
                DeliveryMethodNoteBean deliveryMethodNoteBean = gson.fromJson(genericMsgData, DeliveryMethodNoteBean.class);

                if (deliveryMethodNoteBean == null) {
                    view.setVisibility(View.GONE);
                    return;
                }

                DeliveryNoteViewHolder holder = (DeliveryNoteViewHolder) view.getTag();
                holder.titleView.setText(i18nClient.getTextOrDefault("IM_Keeta_rider_2_im_push_c_instruction_pictures_system_message","[System Message]"));
                holder.titleView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));

                // A deliveryMethod of "0" or "1" maps to a localized label; any other value leaves
                // the label empty.
                String deliveryMethod = "";
                if (!TextUtils.isEmpty(deliveryMethodNoteBean.deliveryMethod)) {
                    switch (deliveryMethodNoteBean.deliveryMethod) {
                        case "0":
                            deliveryMethod = i18nClient.getTextOrDefault("IM_drop_off_option1", "Deliver to me");
                            break;
                        case "1":
                            deliveryMethod = i18nClient.getTextOrDefault("IM_drop_off_option2", "Leave at a spot");
                            break;
                        default:
                            break;
                    }
                }
                // The label is built as method-option, as option alone, or as method alone. With
                // the default texts, deliveryMethod "1" and tag "2" give "Leave at a spot-Lobby".
                // Method "0" drops the option, giving "Deliver to me". An unknown method with tag
                // "3" gives "Reception".
                String addressOption = getUnreachableOptionLabel(deliveryMethodNoteBean.tag, deliveryMethodNoteBean.deliveryMethod);
                if (!TextUtils.isEmpty(deliveryMethod) && !TextUtils.isEmpty(addressOption)) {
                    deliveryMethod = deliveryMethod + "-" + addressOption;
                } else if (TextUtils.isEmpty(deliveryMethod) && !TextUtils.isEmpty(addressOption)){
                    deliveryMethod = addressOption;
                }
                // The label is wrapped in corner brackets, inserted into the formatted sentence,
                // and bolded by matching the bracketed text; when both parts are empty,
                // deliveryMethodView keeps whatever the layout or an earlier bind set.
                if (!TextUtils.isEmpty(deliveryMethod)) {
                    deliveryMethod = "「" + deliveryMethod + "」";
                    String text = i18nClient.getFormattedText("Keeta_rider_2_im_push_c_instruction_delivery_preference", new I18nParams().put("delivery_method", deliveryMethod));
                    SpannableStringBuilder highlightText = boldSubstring(text, deliveryMethod);
                    holder.deliveryMethodView.setText(highlightText);
                    holder.deliveryMethodView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
                }

                // The note block is shown only when the payload carries a non-empty free-text
                // note.
                if (!TextUtils.isEmpty(deliveryMethodNoteBean.freeTypeNote)) {
                    holder.noteContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.noteContainer.setVisibility(View.GONE);
                }
                String description = i18nClient.getTextOrDefault("Keeta_rider_2_im_push_c_instruction_delivery_preference_plus_note", "Please also pay attention to my note:");
                // Translation state lives in the entity extras, which the translate view bound
                // below also reads.
                boolean showOrigin = data.getExtras().getBoolean("im_text_msg_show_origin", false);
                String translateText = data.getExtras().getString("im_text_msg_translate_text", "");
                // A message counts as mine when its sender uid equals the logged-in uid; own notes
                // are shown exactly as written.
                boolean mine = data.getMessage().getFromUid() == IMClient.getInstance().getUid();
                String noteDesc = deliveryMethodNoteBean.freeTypeNote;
                // For an incoming note with the original hidden, an available translation replaces
                // the note text; with none yet, the extras are switched to show the original, so
                // the raw note is displayed and later binds see that state.
                if (!mine && !showOrigin) {
                    // 消息非本人发送且未显示原文时，翻译文本不为空才使用翻译文本
                    if (!TextUtils.isEmpty(translateText)) {
                        noteDesc = translateText;
                    } else {
                        // 默认隐藏译文
                        data.getExtras().putBoolean("im_text_msg_show_origin", true);
                    }
                }
                // The note is appended after the localized lead-in and bolded by first match,
                // which is the appended copy unless the lead-in itself contains the same text.
                description = description + " " + noteDesc;
                SpannableStringBuilder highlightNoteText = boldSubstring(description, noteDesc);
                holder.noteDescView.setText(highlightNoteText);
                holder.noteDescView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));

                if (mine) {
                    holder.translateView.setVisibility(View.GONE);
                } else {
                    // Only incoming messages get the translate control, which receives the whole
                    // entity so it can read and change the extras set above.
                    holder.translateView.setVisibility(View.VISIBLE);
                    holder.translateView.bindMessage(data);
                }
            } catch (Exception e) {
                view.setVisibility(View.GONE);
                TunnelLogger.logFormattedThrowable("SailorImSdk", "bindUserDeliverTypeNoteView " + e, e);
            }
        } else if (viewType == 2001) {
            customMsgAdapter.bindView(view, data);
        } else if (viewType == 1000000) {
            richMsgAdapter.bindTopTips(view);
        } else if (viewType == 1001) {
            bigEmojiAdapter.bindView(view, data);
        } else if (viewType == 1000) {
            cardMsgAdapter.bindView(view, data);
        } else {
            // Types outside the handled set, including -1, are hidden.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the localized where-to-leave label for tags "1" to "4". It returns an empty string
     * for an empty or unknown tag, or whenever deliveryMethod is "0".
     */
    public final String getUnreachableOptionLabel(String tag, String deliveryMethod) {
        if (TextUtils.isEmpty(tag) || TextUtils.equals(deliveryMethod, "0")) {
            return "";
        }
        switch (tag) {
            case "1":
                return i18nClient.getTextOrDefault("IM_address_when_can_not_reach_option1", "The door");
            case "2":
                return i18nClient.getTextOrDefault("IM_address_when_can_not_reach_option2", "Lobby");
            case "3":
                return i18nClient.getTextOrDefault("IM_address_when_can_not_reach_option3", "Reception");
            case "4":
                return i18nClient.getTextOrDefault("IM_address_when_can_not_reach_option4", "Other");
            default:
                return "";
        }
    }

    @Override
    @NonNull
    public final View createView(Context context, SessionMessageEntity<GeneralMessage> data, ViewGroup parent) {
        // Each branch must match bindView's branch for the same type, because bindView casts the
        // tag to the holder created here.
        int viewType = getViewType(data.getMessage());
        if (viewType == 0) {
            // 创建用户地址引导消息视图
            ViewCompat.setPaddingRelative(parent, 0, 0, 0, 0);
            AddressGuideViewHolder holder = new AddressGuideViewHolder();
            // inflate with a parent and no attach flag adds the layout to parent and returns
            // parent, so the lookups and the tag below act on the parent.
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.sailor_im_pop_chat_general_user_address_guide_msg, parent);
            holder.titleView = (TextView) itemView.findViewById(ResourceIds.tv_address_guide_title);
            holder.contentView = (TextView) itemView.findViewById(ResourceIds.tv_address_guide_content);
            holder.imageContainer = itemView.findViewById(ResourceIds.ll_image_container);
            holder.addressImage1 = (ImageView) itemView.findViewById(ResourceIds.iv_address_1);
            holder.addressImage2 = (ImageView) itemView.findViewById(ResourceIds.iv_address_2);
            holder.addressImage3 = (ImageView) itemView.findViewById(ResourceIds.iv_address_3);
            // 初始化图片ViewList
            holder.imageViews.clear();
            holder.imageViews.add(holder.addressImage1);
            holder.imageViews.add(holder.addressImage2);
            holder.imageViews.add(holder.addressImage3);
            itemView.setTag(holder);
            return itemView;
        }
        if (viewType == 1) {
            // 创建用户地址选项和备注描述消息视图
            ViewCompat.setPaddingRelative(parent, 0, 0, 0, 0);
            DeliveryNoteViewHolder holder = new DeliveryNoteViewHolder();
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.sailor_im_pop_chat_general_user_delivery_type_note_msg, parent);
            holder.titleView = (TextView) itemView.findViewById(ResourceIds.tv_system_message_title);
            holder.deliveryMethodView = (TextView) itemView.findViewById(ResourceIds.tv_delivery_method);
            holder.noteContainer = (LinearLayout) itemView.findViewById(ResourceIds.ll_note);
            holder.noteDescView = (TextView) itemView.findViewById(ResourceIds.tv_note_desc);
            holder.translateView = (LeftMsgBottomSideView) itemView.findViewById(ResourceIds.btn_translate);
            itemView.setTag(holder);
            return itemView;
        }

        if (viewType == 2001) {
            return customMsgAdapter.createView(context, data, parent);
        }

        if (viewType == 1000000) {
            return richMsgAdapter.inflateTopTips(context, parent);
        }

        if (viewType == 1001) {
            return bigEmojiAdapter.createView(context, parent);
        }

        if (viewType == 1000) {
            return cardMsgAdapter.createView(context, parent);
        }

        // Unknown types return the parent unchanged, and bindView then hides it.
        return parent;
    }

    public static final class AddressGuideViewHolder {
        public TextView titleView;
        public TextView contentView;
        public View imageContainer;
        public ImageView addressImage1;
        public ImageView addressImage2;
        public ImageView addressImage3;
        /**
         * Ordered image views filled by createView; the list's size caps how many URLs bindView
         * displays.
         */
        public final ArrayList<ImageView> imageViews = new ArrayList<>();
    }

    public static final class DeliveryNoteViewHolder {
        public TextView titleView;
        public TextView deliveryMethodView;
        public LinearLayout noteContainer;
        public TextView noteDescView;
        public LeftMsgBottomSideView translateView;
    }

    @Override
    public final int getViewType(GeneralMessage message) {
        if (message == null) {
            return -1;
        }
        // Message type numbers map one to one onto view types, except 1000. That type becomes a
        // card only when cardMsgAdapter.canHandle accepts a temporary entity wrapping the message;
        // otherwise it falls through to -1.
        switch (message.getType()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 1000:
                SessionMessageEntity<GeneralMessage> data = new SessionMessageEntity<>();
                data.setMessage(message);
                if (cardMsgAdapter.canHandle(data)) {
                    return 1000;
                }
                break;
            case 1001:
                return 1001;
            case 2001:
                return 2001;
            case 1000000:
                return 1000000;
        }
        return -1;
    }

    @Override
    public final Set<Integer> getViewTypes() {
        // Lists every view type getViewType can return other than -1; a new type must be added
        // here as well as in getViewType, createView and bindView.
        Set<Integer> viewTypes = new HashSet<>();

        viewTypes.add(0);
        viewTypes.add(1);
        viewTypes.add(2001);
        viewTypes.add(1000000);
        viewTypes.add(1001);
        viewTypes.add(1000);
        return viewTypes;
    }
}
