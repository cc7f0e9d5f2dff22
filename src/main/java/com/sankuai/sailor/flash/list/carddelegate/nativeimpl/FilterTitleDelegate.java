/*
 * Renders the native_sailor_c_common_header_title_custom card as a HeaderTitleView built in code.
 * onRenderComponent parses the component's JSON into a title, binds it with the component's layout
 * info, and then calls the inherited render. If any input is missing, the row stays hidden and a
 * message is logged under the K3FilterBar tag.
 */
package com.sankuai.sailor.flash.list.carddelegate.nativeimpl;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.carddelegate.PuzzleCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;
import com.sankuai.sailor.homepage.view.filtertitle.HeaderTitleView;
import com.sankuai.sailor.homepage.view.k3filterbar.data.K3DataParser;

import java.util.HashMap;

public final class FilterTitleDelegate extends PuzzleCardDelegate<FlashNativeViewHolder> {
    @Override
    public final View createView(@NonNull ViewGroup viewGroup, K3HomeDependencies dependencies) {
        return new HeaderTitleView(viewGroup.getContext());
    }

    @NonNull
    @Override
    public final String getCardType() {
        return "native_sailor_c_common_header_title_custom";
    }

    @NonNull
    @Override
    public final String getCategory() {
        return "native";
    }

    @Override
    public final void onRenderComponent(@NonNull FlashBaseViewHolder baseViewHolder, Component componentData,
                                        HashMap event, ViewHolderRegistrar registrar, int position) {
        FlashNativeViewHolder viewHolder = (FlashNativeViewHolder) baseViewHolder;
        // The row is hidden before any check, so every early return below leaves it GONE. Only a
        // fully valid bind makes it visible again a few steps further down.
        viewHolder.itemView.setVisibility(View.GONE);
        if (componentData == null) {
            TunnelLogger.logRawTagged("K3FilterBar", "FilterCardTitleDelegate bindPuzzleData componentData is null");
            return;
        }
        if (componentData.jsonData == null) {
            TunnelLogger.logRawTagged("K3FilterBar", "FilterCardTitleDelegate bindPuzzleData jsonData.isJsonObject is null");
            return;
        }
        // An itemView of any other class is logged and left hidden instead of failing on the cast.
        if (!(viewHolder.itemView instanceof HeaderTitleView)) {
            TunnelLogger.logRawTagged("K3FilterBar", "FilterCardTitleDelegate bindPuzzleData viewHolder.itemView is not instanceof HeaderTitleView");
            return;
        }
        HeaderTitleView headerTitleView = (HeaderTitleView) viewHolder.itemView;
        headerTitleView.setVisibility(View.VISIBLE);
        headerTitleView.bindTitle(K3DataParser.parseFilterTitle(componentData.jsonData), componentData.layoutInfo);
        // render runs only after the title has been bound and the view made visible.
        render(viewHolder, position);
    }
}
