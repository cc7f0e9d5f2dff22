/*
 * Binds the native_sailor_c_common_filter_bar card, which is inflated from item_filter_view. On
 * each render it sets the row's vertical margins and gives the component JSON to the
 * K3FilterBarView. It then connects a new K3FilterBarPresenter to a FilterPanelAdapter built
 * around the holder. Finally it parses the component on an io thread and delivers the result on
 * the main thread to FilterOptionsCallback, along with the delegate, presenter, feed options,
 * holder and position.
 */
package com.sankuai.sailor.flash.list.carddelegate.nativeimpl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.sankuai.sailor.common.page.CommonListActivity;
import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.carddelegate.CardDelegateMarker;
import com.sankuai.sailor.flash.list.carddelegate.PuzzleCardDelegate;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.Dimen;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;
import com.sankuai.sailor.homepage.k3.model.FeedOptions;
import com.sankuai.sailor.homepage.view.k3filterbar.K3FilterBarPresenter;
import com.sankuai.sailor.homepage.view.k3filterbar.K3FilterBarView;
import com.sankuai.sailor.infra.commons.thread.schedulers.MainThreadSchedulers;

import java.util.HashMap;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class K3FilterBarDelegate extends PuzzleCardDelegate<FlashNativeViewHolder> implements CardDelegateMarker {
    @Override
    public final View createView(@NonNull ViewGroup viewGroup, K3HomeDependencies dependencies) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(HomepageLayoutIds.item_filter_view, viewGroup, false);
    }

    @NonNull
    @Override
    public final String getCardType() {
        return "native_sailor_c_common_filter_bar";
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
        // Only exceptions thrown synchronously inside bindPuzzleData reach this catch. The parse
        // scheduled on the io thread runs after the method has returned.
        try {
            bindPuzzleData(viewHolder, componentData, position);
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("K3FilterBar bindPuzzleData error", e);
        }
    }

    public final void bindPuzzleData(@NonNull FlashNativeViewHolder viewHolder, Component componentData, int position) {
        // These early returns leave the view's visibility and margins untouched.
        if (componentData == null) {
            TunnelLogger.logRawTagged("K3FilterBar", "bindPuzzleData componentData is null");
            return;
        }
        if (componentData.jsonData == null) {
            TunnelLogger.logRawTagged("K3FilterBar", "bindPuzzleData jsonData.isJsonObject is null");
            return;
        }
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // When the view has no layout params, full-width, wrap-height MarginLayoutParams are
        // created so the margins can still be applied. Params of a type without margins skip the
        // whole margin step.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            float marginTop = viewHolder.itemView.getResources().getDimension(Dimen.k3_filter_default_margin_top);
            float marginBottom = viewHolder.itemView.getResources().getDimension(Dimen.k3_filter_default_margin_bottom);
            if (viewHolder.itemView.getContext() instanceof CommonListActivity) {  // CommonListActivity 中不使用默认上下边距
                marginTop = 0;
                marginBottom = 0;
            }
            // A positive layoutInfo margin overrides both the resource default and the
            // CommonListActivity zero, and top and bottom are decided independently. For example,
            // marginTop 0 inside CommonListActivity gives a top margin of 0, while marginTop 8
            // uses whatever c1.b returns for 8.
            if (componentData.layoutInfo != null && componentData.layoutInfo.marginTop > 0) {
                marginTop = c1.b(viewHolder.itemView.getContext(), componentData.layoutInfo.marginTop);
            }
            if (componentData.layoutInfo != null && componentData.layoutInfo.marginBottom > 0) {
                marginBottom = c1.b(viewHolder.itemView.getContext(), componentData.layoutInfo.marginBottom);
            }
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = (int) marginTop;
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = (int) marginBottom;
            // The int casts truncate the float margins toward zero. Setting the params back on the
            // view makes a newly created params object take effect.
            viewHolder.itemView.setLayoutParams(layoutParams);
        }
        K3FilterBarView k3FilterBarView = viewHolder.itemView.findViewById(HomepageViewIds.flash_sort_filter_bar);
        k3FilterBarView.updateScaleScene(componentData.jsonData);
        // A new presenter and adapter pair is built on every bind; none is kept on the delegate
        // between binds.
        K3FilterBarPresenter presenter = new K3FilterBarPresenter(k3FilterBarView);
        FilterPanelAdapter filterPanelAdapter = new FilterPanelAdapter(viewHolder);
        presenter.setListener(filterPanelAdapter);
        // Feed options are read from the adapter before the parse starts and are handed to the
        // callback together with the presenter.
        FeedOptions feedOptions = filterPanelAdapter.getFeedOptions();

        ComponentParseTask componentParseTask = new ComponentParseTask(componentData);
        // ComponentParseTask is the callable that runs on the io scheduler. Its result is observed
        // on the main scheduler, so FilterOptionsCallback receives it on the main thread.
        Observable.fromCallable(componentParseTask)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.getMainScheduler())
                .subscribe(new FilterOptionsCallback(this, presenter, feedOptions, viewHolder, position));

    }
}
