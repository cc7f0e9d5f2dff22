/*
 * Renders an after-sale notification card in the chat. createView inflates the card into its
 * container, stores the child views in an AfterSaleCardViewHolder tag, and gives the item list a
 * MissingItemsAdapter. bindView decodes the message bytes as UTF-8 JSON and parses them into a
 * CbIMNotificationCardBean. It then fills the title and apply reason, flattens the products into
 * adapter rows and sets the card width. Any exception during binding hides the card and logs the
 * error.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.bean.CbIMNotificationCardBean;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.imui.common.util.ScreenUtils;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.rallavik.android.i18n.MLocale;

import java.util.ArrayList;
import java.util.HashMap;

public final class AfterSaleCardMessageHandler extends BaseMessageHandler {

    private static final String TYPEFACE_BOLD = "KeeTa-Bold";
    private static final String TYPEFACE_REGULAR = "KeeTa-Regular";
    private static final float CARD_HORIZONTAL_MARGIN_DP = 12F;
    private static final String TAG = "AfterSaleCardMessageHandler";

    public static final class AfterSaleCardViewHolder {
        public TextView titleView;
        public TextView tipsView;
        public RecyclerView itemsView;
    }

    public AfterSaleCardMessageHandler(Context context) {
        super(context);
    }

    @Override
    public final View createView(Context context, ViewGroup parent) {
        ViewCompat.setPaddingRelative(parent, 0, 0, 0, 0);
        AfterSaleCardViewHolder holder = new AfterSaleCardViewHolder();

        // With a non-null root and no attach flag, LayoutInflater attaches the layout to parent
        // and returns parent itself. So view is the container, and the lookups, the tag and the
        // width set in bindView all act on it.
        View view = LayoutInflater.from(context).inflate(
                LayoutIds.cb_sailor_im_pop_chat_after_sale_card_msg,
                parent);
        holder.titleView = view.findViewById(ResourceIds.tv_title);
        holder.tipsView = view.findViewById(ResourceIds.tv_missing_tips);
        holder.itemsView = view.findViewById(ResourceIds.rv_missing_items);
        LinearLayout actionsView = view.findViewById(ResourceIds.ll_actions);

        holder.itemsView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Sub-group rows are indented by 28dp, for example 56 px at density 2.0.
        holder.itemsView.setAdapter(new MissingItemsAdapter(dpToPx(context, 28)));
        view.setTag(holder);
        return view;
    }

    @Override
    public final void bindView(View view, SessionMessageEntity<GeneralMessage> message) {
        try {
            String jsonString = bytesToUtf8(message.getMessage().getData());
            logInfo(TAG, "AfterSaleCardMessage data=" + jsonString);

            CbIMNotificationCardBean bean = gson.fromJson(jsonString, CbIMNotificationCardBean.class);
            // Gson returns null for an empty payload, and the card is then hidden rather than left
            // with old content.
            if (bean == null) {
                view.setVisibility(View.GONE);
                return;
            }

            view.setVisibility(View.VISIBLE);
            AfterSaleCardViewHolder holder = (AfterSaleCardViewHolder) view.getTag();

            // A translated key wins over the raw title. If both are empty, the title view keeps
            // whatever text it already had.
            String titleText = translateOrDefault(bean.titleI18nKey, bean.title);
            if (!TextUtils.isEmpty(titleText)) {
                holder.titleView.setText(titleText);
                holder.titleView.setTypeface(TypefaceUtil.getTypeface(TYPEFACE_BOLD));
            }

            bindApplyReason(holder, bean.content);

            bindMissingItems(holder, bean.content);

            // The card spans the screen minus 12dp on each side. At 1080 px wide and density 3.0
            // the margin is 36 px and the width is 1008 px.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                int screenWidth = ScreenUtils.getScreenWidth(context);
                int margin = dpToPx(context, CARD_HORIZONTAL_MARGIN_DP);
                params.width = screenWidth - margin * 2;
            }

        } catch (Exception e) {
            // Malformed JSON, a wrong tag type or a missing view all end here, which hides the
            // card instead of throwing into the list.
            view.setVisibility(View.GONE);
            String tag = ChannelIdRegistry.TAG;
            logError(e, "bindAfterSaleCardView " + e.getMessage());
        }
    }

    /**
     * Flattens the product list into rows. Each non-null product gets a product row, then, for
     * partial group refunds, one nested row per group SKU and one indented row per SKU in its
     * sub-groups, then a divider. Negative counts are clamped to 0 with Math.max, which also hides
     * their quantity.
     */
    public static void bindMissingItems(AfterSaleCardViewHolder holder,
                                        CbIMNotificationCardBean.ContentBean content) {
        if (holder.itemsView == null) {
            return;
        }

        if (content == null
                || content.afterSaleOrderProductDTOList == null
                || content.afterSaleOrderProductDTOList.isEmpty()) {
            holder.itemsView.setVisibility(View.GONE);
            return;
        }

        ArrayList<MissingItemsAdapter.MissingItemRow> rows = new ArrayList<>();
        for (CbIMNotificationCardBean.MissingItemBean missingItem : content.afterSaleOrderProductDTOList) {
            if (missingItem == null) continue;

            // nameI18n takes precedence. nameI18nKey is only a fallback map, looked up the same
            // way.
            HashMap<String, String> nameI18n = missingItem.nameI18n != null
                    ? missingItem.nameI18n : missingItem.nameI18nKey;
            String productName = resolveI18nText(missingItem.name, nameI18n);
            boolean groupEmpty = CollectionUtils.isEmpty(missingItem.groups);
            // Partly refunded group items are listed per group instead of by spec
            boolean showDescription = groupEmpty || !missingItem.groupSkuPartRefund;

            String description = showDescription
                    ? resolveI18nText(missingItem.spec, missingItem.specI18n)
                    : null;

            // A product whose name resolves empty gets no product row, but its group rows and
            // divider are still added.
            if (!TextUtils.isEmpty(productName)) {
                rows.add(MissingItemsAdapter.MissingItemRow.createProductItem(
                        Math.max(0, missingItem.count),
                        productName,
                        description));
            }

            if (!showDescription) {
                // Reaching this loop means groups was non-empty, so it never iterates a null list.
                for (CbIMNotificationCardBean.GroupBean group : missingItem.groups) {
                    if (group == null || CollectionUtils.isEmpty(group.shopProductGroupSkuList)) {
                        continue;
                    }

                    for (CbIMNotificationCardBean.ShopProductGroupSkuBean item : group.shopProductGroupSkuList) {
                        if (item == null) continue;
                        String spuName = resolveI18nText(item.spuName, item.spuNameI18n);
                        if (!TextUtils.isEmpty(spuName)) {
                            rows.add(MissingItemsAdapter.MissingItemRow.createNestedItem(
                                    Math.max(0, item.refundCount), spuName));
                        }
                        if (item.subGroups == null) continue;
                        // Only this one level is read, and the subGroups of subItem are ignored.
                        for (CbIMNotificationCardBean.GroupBean subGroup : item.subGroups) {
                            if (subGroup != null && !CollectionUtils.isEmpty(subGroup.shopProductGroupSkuList)) {
                                for (CbIMNotificationCardBean.ShopProductGroupSkuBean subItem : subGroup.shopProductGroupSkuList) {
                                    if (subItem == null) continue;
                                    String subSpuName = resolveI18nText(subItem.spuName, subItem.spuNameI18n);
                                    if (!TextUtils.isEmpty(subSpuName)) {
                                        rows.add(MissingItemsAdapter.MissingItemRow.createNestedSubItem(
                                                Math.max(0, subItem.refundCount), subSpuName));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A divider is added after every non-null product, even one that produced no other
            // rows.
            rows.add(MissingItemsAdapter.MissingItemRow.createDivider());
        }

        // Drop the trailing divider (view type 3)
        if (!rows.isEmpty()
                && rows.get(rows.size() - 1).viewType == 3) {
            rows.remove(rows.size() - 1);
        }

        // For example, a single product with no name and no groups yields only a divider, which
        // the step above removes, so the list is hidden.
        if (rows.isEmpty()) {
            holder.itemsView.setVisibility(View.GONE);
            return;
        }

        holder.itemsView.setVisibility(View.VISIBLE);
        // The adapter was attached in createView. setItems copies the rows and redraws.
        MissingItemsAdapter adapter = (MissingItemsAdapter) holder.itemsView.getAdapter();
        if (adapter != null) {
            adapter.setItems(rows);
        }
    }

    /**
     * Uses the current locale's full language tag, such as en-US, as an exact key. There is no
     * fallback to the bare language, and with no match the tips view keeps its current text.
     */
    public static void bindApplyReason(AfterSaleCardViewHolder holder,
                                       CbIMNotificationCardBean.ContentBean content) {
        if (content != null && content.applyChooseReasonI18n != null
                && !content.applyChooseReasonI18n.isEmpty()) {
            String currentLanguage = MLocale.getCurrentLocale().getLocale().toLanguageTag();
            String reason = content.applyChooseReasonI18n.get(currentLanguage);
            if (!TextUtils.isEmpty(reason)) {
                holder.tipsView.setText(reason);
                holder.tipsView.setTypeface(TypefaceUtil.getTypeface(TYPEFACE_REGULAR));
            }
        }
    }

    /**
     * Returns the localized text for the current language tag if it is present and non-empty, else
     * defaultText, else an empty string, so the result is never null. With the map {en=Rice} and
     * tag en it returns Rice. With tag fr and defaultText null it returns an empty string.
     */
    public static String resolveI18nText(String defaultText, HashMap<String, String> i18nMap) {
        if (i18nMap != null) {
            String currentLanguage = MLocale.getCurrentLocale().getLocale().toLanguageTag();
            String localizedText = i18nMap.get(currentLanguage);
            if (!TextUtils.isEmpty(localizedText)) {
                return localizedText;
            }
        }
        return TextUtils.isEmpty(defaultText) ? "" : defaultText;
    }

    @Override
    public final void onDestroy() {
    }
}
