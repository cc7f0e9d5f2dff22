/*
 * Shows the end-of-list tip row, native_no_more_tips. bind first runs the base bind, then fills
 * tvInfo with the translated shouye_bottom string. Last, it sizes the row from the content height
 * reported by the home helper's panel provider.
 */
package com.sankuai.sailor.flash.list.carddelegate.nativeimpl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.carddelegate.BaseCardDelegate;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;
import com.sankuai.sailor.homepage.k3.utils.I18nStrings;

public final class NoMoreTipsDelegate extends BaseCardDelegate {
    @Override
    public final View createView(@NonNull ViewGroup viewGroup, K3HomeDependencies dependencies) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(HomepageLayoutIds.item_no_more_tips, viewGroup, false);
    }

    @NonNull
    @Override
    public final String getCardType() {
        return "native_no_more_tips";
    }

    @Override
    public final void bind(@NonNull FlashBaseViewHolder baseViewHolder, @NonNull FlashData data, int position, ViewHolderRegistrar registrar) {
        FlashNativeViewHolder nativeViewHolder = (FlashNativeViewHolder) baseViewHolder;
        super.bind(nativeViewHolder, data, position, registrar);
        TextView textView = nativeViewHolder.itemView.findViewById(HomepageViewIds.tvInfo);
        // A layout without tvInfo simply keeps its own text.
        if (textView != null) {
            textView.setText(I18nStrings.translate("shouye_bottom"));
        }
        // Without a home helper, the row keeps whatever height its layout params already had.
        if (nativeViewHolder.getHomeHelper() != null) {
            int contentHeight = nativeViewHolder.getHomeHelper().getPanelProvider().getContentHeight();
            ViewGroup.LayoutParams lp = nativeViewHolder.itemView.getLayoutParams();
            // A negative content height falls back to WRAP_CONTENT, and zero or more is used as an
            // exact pixel height. For example, 0 collapses the row and 480 makes it 480 pixels
            // tall. The height is written into the existing params object.
            if (contentHeight < 0) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = contentHeight;
            }
        }
    }

    @NonNull
    @Override
    public final String getCategory() {
        return "native";
    }
}
