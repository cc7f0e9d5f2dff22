/*
 * Adapts ad feed slots of type "ADFlexbox" to the feed slot framework: it creates the empty
 * FrameLayout item view, prepares the dynamic-layout config before rendering, and binds, shows,
 * hides and unbinds each item. decorate runs first and, through
 * AdPouchRenderDecorator.prepareRenderOptions, stores the Pouch manager and config in the item's
 * extras. bind then builds a new AdPouchRenderDecorator, registers it as the slot listener and
 * asks the FlashListListener to render with an AdRenderReporter. The decorator field is the only
 * state shared between bind, onShow, onHide and unbind.
 */
package com.sankuai.sailor.ad.container.homepage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.i;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.sankuai.sailor.feedslot.api.FeedSlotItem;
import com.sankuai.sailor.feedslot.api.FeedSlotOptions;
import com.sankuai.sailor.feedslot.api.FeedSlotProvider;
import com.sankuai.sailor.feedslot.api.FeedSlotViewBinder;
import com.sankuai.sailor.flash.FlashBaseListFragment.FlashListListener;

import java.util.HashMap;
import java.util.Map;

public final class AdFeedSlotProvider implements FeedSlotProvider, FeedSlotViewBinder {

    // 用于将新的Pouch广告渲染逻辑适配当前的广告
    public AdPouchRenderDecorator decorator;

    public AdFeedSlotProvider() {
    }

    public AdFeedSlotProvider(int ignored) {
    }

    @NonNull
    @Override
    public AdFeedSlotProvider createContainer() {
        i.m("new-ad-platinum", "【AdFeedSlotProvider-" + hashCode() + "】(createCardProvider) 创建CardProvider");
        // Each call returns a new provider, so every container gets its own decorator field and
        // two bound items never share one decorator.
        return new AdFeedSlotProvider(0);
    }

    // 匹配广告卡片的数据类型
    @Override
    public boolean matches(@Nullable String slotType) {
        // Only the exact string "ADFlexbox" matches, so a null or differently cased type returns
        // false.
        return "ADFlexbox".equals(slotType);
    }

    /**
     * Rebinds a reused item view. The old decorator is released first, a new one is set as the
     * listener in the slot options, page parameters are dispatched, and then the framework renders
     * into the view.
     */
    @Override
    public void bind(@NonNull View itemView, @NonNull FeedSlotItem feedSlotData, @NonNull FlashListListener slotData, int batchPosition) {
        i.m("new-ad-platinum", "【AdFeedSlotProvider-" + hashCode() + "】(bindData) 开始绑定卡片数据|FeedSlotData:" + feedSlotData.hashCode());

        // A view that is not a FrameLayout is reported and skipped before the decorator is
        // touched, so any previous decorator stays in place.
        if (!(itemView instanceof FrameLayout)) {
            AdRenderMonitor.reportRenderError("item_view_not_frame_layout");
            return;
        }

        // 获取渲染View
        FrameLayout container = (FrameLayout) itemView;

        // 确保冲突的Decorator被销毁
        if (decorator != null) {
            // The view may be rebound without an unbind, so the previous decorator's list
            // controller and Pouch manager are released here rather than left running beside the
            // new one.
            decorator.onDestroy();
            decorator = null;
        }

        // 配置渲染，这里是将新的解耦代码逻辑封装到一个Decorator中
        decorator = new AdPouchRenderDecorator(slotData);

        // 构建Slot配置
        FeedSlotOptions.FeedSlotOptionsBuilder builder = FeedSlotOptions.builder();
        builder.resetSlotId();
        // The slot options carry the decorator as listener, which links this render to the
        // decorator that onShow, onHide and unbind act on.
        builder.setListener(decorator);
        FeedSlotOptions options = builder.build();

        // 透传页面参数
        HashMap<String, Object> map = new HashMap<>();
        // Only keys with non-null values are copied, so a page without a "uuid" sends a map with
        // no "uuid" entry rather than a null value.
        Object value = slotData.getPageParams().get("home_window_id");
        if (value != null) {
            map.put("home_window_id", value);
        }
        value = slotData.getPageParams().get("uuid");
        if (value != null) {
            map.put("uuid", value);
        }
        value = slotData.getPageParams().get("version");
        if (value != null) {
            map.put("version", value);
        }

        // The event is dispatched before renderSlot, so the parameter map is available before
        // rendering starts.
        slotData.dispatchEvent("ad_option_inject_prepare", map);

        // The AdRenderReporter keeps the batch position, so success or failure is reported against
        // this slot's place in the batch.
        slotData.renderSlot(container,
                feedSlotData,
                options,
                batchPosition,
                // 渲染结果回调
                new AdRenderReporter(slotData, batchPosition)
        );
    }


    @Override
    public void onShow() {
        i.m("new-ad-platinum", "【AdFeedSlotProvider-" + hashCode() + "】(onSlotAppear) 卡片可见");

        // The null check makes onShow a no-op before the first bind and after unbind.
        if (decorator != null) {
            decorator.onAppear();
        }
    }

    @Override
    public void onHide() {
        i.m("new-ad-platinum", "【AdFeedSlotProvider-" + hashCode() + "】(onSlotDisappear) 卡片不可见");
        if (decorator != null) {
            decorator.onDisappear();
        }
    }

    @Override
    public void onStateChanged() {
        i.m("new-ad-platinum", "【AdFeedSlotProvider-" + hashCode() + "】(onPageStateChanged) 页面状态变化");
    }

    @Override
    public int getPriority() {
        return 100;
    }

    // 预渲染阶段处理动态化配置
    @NonNull
    @Override
    public Object decorate(@NonNull DynamicConfig.Builder builder, @NonNull FeedSlotItem feedSlotData, @NonNull Map slotData) {
        // Runs in the pre-render stage, before bind, and returns the same builder after the Pouch
        // manager has configured it.
        i.m("new-ad-platinum", "【AdFeedSlotProvider-" + hashCode() + "】(processDynamicOptions) 预渲染阶段处理Option|FeedSlotData:" + feedSlotData.hashCode());
        // 主链路处理
        return AdPouchRenderDecorator.prepareRenderOptions(
                // 用于提供 DLComplier所渲染的配置
                builder,

                // 当前广告业务数据，方便透传
                feedSlotData
        );
    }

    // 解绑
    @Override
    public void unbind(@NonNull View itemView) {
        i.m("new-ad-platinum", "【AdFeedSlotProvider-" + hashCode() + "】(onRecycled) 卡片被回收");

        // 释放
        if (decorator != null) {
            // Destroying and clearing the decorator here means a later onShow or onHide on a
            // recycled view does nothing until the next bind. The child views are also removed, so
            // the reused FrameLayout starts empty.
            decorator.onDestroy();
            decorator = null;
        }

        // 清理缓存
        if (itemView instanceof FrameLayout) {
            ((FrameLayout) itemView).removeAllViews();
        }
    }

    @NonNull
    public FrameLayout createView(@NonNull ViewGroup parent) {
        i.m("new-ad-platinum", "【AdFeedSlotProvider-" + hashCode() + "】(createView) 创建卡片View");

        // 创建一个空白的view当做Item View，提供给FlashList做Item复用
        FrameLayout container = new FrameLayout(parent.getContext());
        // 宽度占满，高度自适应
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return container;
    }

}
