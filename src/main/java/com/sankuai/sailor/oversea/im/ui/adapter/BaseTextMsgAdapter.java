/*
 * Renders a text message bubble that shows the original text, optionally a translation below a
 * divider, or only a loading image. createView inflates the layout and stores a ViewHolder of its
 * four child views as the tag, and bindView reads that tag back, so bindView only works on views
 * produced by createView. Translations come from the shared map keyed by the message id as a
 * decimal string, and subclasses decide through shouldShowLoading when the loading state replaces
 * the text. When text is shown, bindView writes the original text into the message, and
 * buildContent turns that text into styled, link-aware and possibly folded content.
 */
package com.sankuai.sailor.oversea.im.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.oversea.im.ColorRes;
import com.sankuai.sailor.oversea.im.DimenRes;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.common.processors.FoldProcessor;
import com.sankuai.xm.imui.common.processors.TextProcessorChain;
import com.sankuai.xm.imui.common.processors.TextProcessorFactory;
import com.sankuai.xm.imui.common.util.LinkUtils;
import com.sankuai.xm.imui.common.view.LinkTextView;
import com.sankuai.xm.imui.session.SessionUtils;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.ICommonTextAdapter;
import com.sankuai.xm.imui.session.view.adapter.ITextMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.BaseMsgAdapter;
import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 基础文本消息适配器，支持原文和译文的显示。
 */
public abstract class BaseTextMsgAdapter extends BaseMsgAdapter implements ITextMsgAdapter {

    /**
     * Shared map from message id string to translated text, held by reference so entries the owner
     * adds later appear on the next bind; it may be null, in which case no translation is shown.
     */
    public final Map<String, String> translatedTexts;

    public BaseTextMsgAdapter(Map<String, String> translatedTexts) {
        this.translatedTexts = translatedTexts;
    }

    /**
     * Child views cached per bubble; translatedText may be absent from the layout, and dividerLine
     * is only touched when translatedText is present, so a layout that provides the translation
     * view must also provide the divider.
     */
    public static final class ViewHolder {
        public LinkTextView originalText;
        public LinkTextView translatedText;
        public View dividerLine;
        public ImageView loadingView;
    }

    @NonNull
    @Override
    public final View createView(Context context, SessionMessageEntity<TextMessage> bubbleEntity, ViewGroup viewGroup) {
        ViewCompat.setPaddingRelative(viewGroup, 0, 0, 0, 0);
        // With a non-null parent, inflate attaches the layout to viewGroup and returns viewGroup
        // itself, so the holder tag below is set on the parent; the parent's padding is zeroed
        // first so the bubble content fills it.
        View root = LayoutInflater.from(context).inflate(LayoutIds.sailor_im_pop_chat_text_msg_with_translation, viewGroup);

        ViewHolder holder = new ViewHolder();
        holder.originalText = root.findViewById(ResourceIds.tv_original_text);
        holder.translatedText = root.findViewById(ResourceIds.tv_translated_text);
        holder.dividerLine = root.findViewById(ResourceIds.divider_line);
        holder.loadingView = root.findViewById(ResourceIds.iv_loading);
        // The loading image is loaded once here; bindView only toggles its visibility.
        Picasso.with(context).load(DrawableRes2.im_text_loading).into(holder.loadingView);

        root.setTag(holder);
        return root;
    }

    @Override
    public final void bindView(View view, SessionMessageEntity<TextMessage> bubbleEntity) {
        // A view without a ViewHolder tag fails here on the cast, or at the first holder access if
        // the tag is null.
        ViewHolder holder = (ViewHolder) view.getTag();

        TextMessage message = bubbleEntity.getMessage();
        // Lookup key for translatedTexts, e.g. message id 9876 becomes "9876", so the map must use
        // the same decimal form.
        String msgId = String.valueOf(message.getMsgId());

        // 获取译文
        String translatedText = translatedTexts != null ? translatedTexts.get(msgId) : null;

        // 判断是否是自己发送的消息
        boolean isSelf = message.getFromUid() == IMClient.getInstance().getUid();

        // 判断是否需要显示 loading（子类决定）
        boolean hasTranslatedByServer = bubbleEntity.getExtras().getBoolean("im_text_msg_need_show_loading", false);
        // The extra is read with default false when absent, and the subclass combines it with
        // isSelf to pick the loading state.
        boolean shouldShowLoading = shouldShowLoading(isSelf, hasTranslatedByServer);

        if (shouldShowLoading) {
            // 只显示 loading 动画，隐藏原文、译文和分隔线
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.originalText.setVisibility(View.GONE);
            // translatedText is null when the layout lacks it; the divider is hidden only together
            // with it.
            if (holder.translatedText != null) {
                holder.translatedText.setVisibility(View.GONE);
                holder.dividerLine.setVisibility(View.GONE);
            }
        } else {
            // 显示原文，有译文时同时显示译文
            holder.originalText.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);

            // Prefers the original text stored in the extras over the message's current text;
            // writing it back into the message matters because buildContent reads the text from
            // the message, not from this local.
            String sendMessage = bubbleEntity.getExtras().getString("im_text_msg_origin_text", bubbleEntity.getMessage().getText());
            message.setText(sendMessage);

            // Own messages never show a translation, even when the map holds one for this id, and
            // unlike the other two branches they do not set the show-origin extra.
            if (isSelf) {
                // 自己发送的消息不显示译文
                applyTranslationState(holder, false);
            } else if (holder.translatedText != null && !TextUtils.isEmpty(translatedText)) {
                // 显示译文
                ICommonTextAdapter commonAdapter = SessionUtils.getCommonAdapter(view);
                if (commonAdapter != null) {
                    // Uses the same extra line spacing as the original text, with multiplier 1.0
                    // so no proportional spacing is added.
                    holder.translatedText.setLineSpacing(commonAdapter.getLineSpacingExtra(bubbleEntity), 1.0f);
                }
                holder.translatedText.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
                holder.translatedText.setText(translatedText);

                // 根据翻译状态设置颜色和显示
                applyTranslationState(holder, true);

                // 默认显示原文
                bubbleEntity.getExtras().putBoolean("im_text_msg_show_origin", true);
            } else {
                // 没有译文，根据翻译状态设置
                applyTranslationState(holder, false);
                // 默认显示原文
                bubbleEntity.getExtras().putBoolean("im_text_msg_show_origin", true);
            }

            // Clearing the unfold flag makes buildContent re-evaluate folding on every bind, so a
            // long message the user expanded can fold again when rebound.
            bubbleEntity.getExtras().remove("TEXT_MSG_IS_CLICK_UNFOLD");
            LinkTextView originalText = holder.originalText;
            if (originalText != null) {
                ICommonAdapter commonAdapter = SessionUtils.getCommonAdapter(originalText);
                // Listeners are recreated on each bind so they capture the entity currently bound
                // to this recycled view.
                originalText.setOnLinkClickListener(new TextLinkClickListener(this, commonAdapter, originalText, bubbleEntity));
                originalText.setOnLongClickListener(LinkUtils.DEFAULT_LONG_CLICK_LISTENER);
                originalText.setOnLongLinkClickListener(new TextLongLinkClickListener(commonAdapter, originalText, bubbleEntity));
                if (commonAdapter != null) {
                    // The adapter's size is in pixels, hence COMPLEX_UNIT_PX; without an adapter
                    // the layout's size, spacing and typeface stay.
                    originalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, commonAdapter.getTextFontSize(bubbleEntity));
                    originalText.setLineSpacing(commonAdapter.getLineSpacingExtra(bubbleEntity), 1.0f);
                    originalText.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
                }
            }
            TextView contentView = holder.originalText;
            if (contentView != null) {
                // contentView is the same view as originalText, so this sets the original text's
                // displayed content.
                contentView.setText(buildContent(contentView, bubbleEntity));
            }
        }
    }

    /**
     * 构建带链接处理的文本内容，超长文本按需折叠。
     */
    public final CharSequence buildContent(TextView view, SessionMessageEntity<TextMessage> data) {
        // Missing data, message or text yields an empty string instead of running the chain.
        if (data == null || data.getMessage() == null || data.getMessage().getText() == null) {
            return "";
        }

        // Defaults used when no common adapter is found: no link schemas, link color -1 passed as
        // is, and underlined links.
        Set textLinkSchema = new HashSet();
        int txtLinkColor = -1;
        boolean hasLineInText = true;

        if (view != null) {
            ICommonTextAdapter commonAdapter = SessionUtils.getCommonAdapter(view);
            if (commonAdapter != null) {
                txtLinkColor = commonAdapter.getLinkColor(data);
                hasLineInText = commonAdapter.hasLinkTextUnderLine(data);
                textLinkSchema = commonAdapter.getTextLinkSchema();
            }
        }

        String msgText = data.getMessage().getText();

        TextProcessorChain processorChain = TextProcessorFactory.getInstance().newChain();
        processorChain.setShowUnderline(hasLineInText);
        processorChain.setLinkColor(txtLinkColor);
        processorChain.setLinkSchemas(textLinkSchema);
        // The chain's text size is the 16sp dimension in pixels, independent of the size set on
        // the view in bindView.
        processorChain.setTextSize(getContext().getResources().getDimensionPixelSize(DimenRes.im_comon_text_size_16sp));

        // When b0.l accepts this entity, the text is replaced by b0.f's result plus "..." and no
        // fold processor is added.
        if (com.facebook.react.uimanager.b0.l(getContext(), data)) {
            msgText = com.facebook.react.uimanager.b0.f(data) + "...";
        } else {
            // Folding is only considered above 200 characters and while the user has not unfolded:
            // 201 characters without the flag goes on to the checks, 200 never folds. When b0.j
            // holds, the fold follows the negation of b0.k; otherwise the session's fold-long-text
            // setting decides.
            boolean shouldFoldMsg = false;
            // 折叠消息处理
            if (data.getMessage().getText().length() > 200 && !data.getExtras().getBoolean("TEXT_MSG_IS_CLICK_UNFOLD", false)) {
                if (com.facebook.react.uimanager.b0.j(data)) {
                    shouldFoldMsg = !com.facebook.react.uimanager.b0.k(data);
                } else {
                    shouldFoldMsg = SessionUtils.getSessionContext(getContext()).getSessionParams().isFoldLongText();
                }
            }
            if (shouldFoldMsg) {
                // The fold processor receives the same link color and underline setting as the
                // chain.
                processorChain.addProcessor(new FoldProcessor(getContext(), txtLinkColor, hasLineInText));
            }
        }

        // The chain runs on msgText, which may be the replaced text from the b0 branch.
        return processorChain.process(msgText);
    }

    /**
     * 是否需要显示 loading。
     */
    public abstract boolean shouldShowLoading(boolean isSelf, boolean hasTranslatedByServer);

    /**
     * 应用翻译状态：控制原文颜色和译文/分隔线的可见性
     * @param holder ViewHolder
     * @param hasTranslation 是否有译文显示
     */
    public final void applyTranslationState(ViewHolder holder, boolean hasTranslation) {
        // Switches the original text between two colors depending on whether a translation is
        // shown beneath it; in bindView's text branch only this method makes the translation and
        // divider visible, so the translated text must be set before calling it with true.
        if (hasTranslation) {
            // 有译文：原文使用带译文时的颜色，显示译文和分隔线
            holder.originalText.setTextColor(getContext().getResources().getColor(ColorRes.im_card_text_msg_origin));
            // Guarded like bindView because the layout may lack the translated text view.
            if (holder.translatedText != null) {
                holder.translatedText.setTextColor(getContext().getResources().getColor(ColorRes.im_card_text_msg_translate));
                holder.translatedText.setVisibility(View.VISIBLE);
                holder.dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            // 无译文：原文使用无译文时的颜色，隐藏译文和分隔线
            holder.originalText.setTextColor(getContext().getResources().getColor(ColorRes.im_card_text_msg_origin_without_translate));
            if (holder.translatedText != null) {
                holder.translatedText.setVisibility(View.GONE);
                holder.dividerLine.setVisibility(View.GONE);
            }
        }
    }
}
