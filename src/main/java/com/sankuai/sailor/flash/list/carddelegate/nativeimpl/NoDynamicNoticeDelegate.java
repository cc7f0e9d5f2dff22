/*
 * Renders the fallback card native_no_dynamic_notice, which reports a component with no template
 * URL by showing its componentId in the title of item_no_dynamic_notice. The class is marked
 * deprecated and keeps no state. Each bind rewrites both the text and the background color.
 */
package com.sankuai.sailor.flash.list.carddelegate.nativeimpl;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.carddelegate.PuzzleCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;

import java.util.HashMap;

@Deprecated
public final class NoDynamicNoticeDelegate extends PuzzleCardDelegate<FlashNativeViewHolder> {
    @NonNull
    @Override
    public final String getCardType() {
        return "native_no_dynamic_notice";
    }

    @Override
    public final View createView(@NonNull ViewGroup viewGroup, K3HomeDependencies dependencies) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(HomepageLayoutIds.item_no_dynamic_notice, viewGroup, false);
    }

    @NonNull
    @Override
    public final String getCategory() {
        return "native";
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onRenderComponent(@NonNull FlashBaseViewHolder viewHolder, Component componentData,
                                        HashMap event, ViewHolderRegistrar registrar, int position) {
        View rootView = ((FlashNativeViewHolder) viewHolder).itemView;
        TextView textView = rootView.findViewById(HomepageViewIds.tv_title);
        // The text is fixed English built by concatenation, which is why the SetTextI18n lint
        // warning is suppressed on this method.
        textView.setText("TemplateURL is not found,\ncomponentId is " + componentData.componentId);
        // % and * share precedence and apply left to right, so the hue steps by 12 degrees and
        // cycles every ten positions, from 60 to 168. For example, position 23 gives 3 * 12 = 36
        // and a hue of 96, so neighbouring rows get visibly different colors.
        float hue = 60 + position % 10 * 12;
        rootView.setBackgroundColor(Color.HSVToColor(new float[]{hue, 0.8f, 0.9f}));
    }
}
