/*
 * Relays RecyclerView scroll callbacks to a DynamicLayoutController. State changes are forwarded
 * directly, and each nonzero scroll step schedules list exposure and dispatches a module-scoped
 * scroll event. Running totals of dx and dy are kept across calls and sent with each event. With a
 * null controller, nothing reaches it, but the totals still update.
 */
package com.sankuai.litho.builder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.utils.Logger2;

import org.json.JSONObject;

public final class ScrollEventListener extends RecyclerView.OnScrollListener {

    public final DynamicLayoutController controller;

    public final ComponentContext context;

    public final RecyclerBuilder scrollOwner;

    public final String moduleName;

    /**
     * Sums of every dx and dy since this listener was created; they are not reset when scrolling
     * stops.
     */
    public int totalScrollX = 0;
    public int totalScrollY = 0;

    public ScrollEventListener(RecyclerBuilder owner, DynamicLayoutController controller, ComponentContext context, String moduleName) {
        this.scrollOwner = owner;
        this.controller = controller;
        this.context = context;
        this.moduleName = moduleName;
    }

    /**
     * 监听列表移动状态的变化
     *
     * @param recyclerView 列表View
     * @param newState     新的状态
     */
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        DynamicLayoutController mController = controller;
        if (mController != null) {
            mController.onScrollStateChanged(newState, recyclerView);
        }
    }

    /**
     * 监听列表移动偏移量的变化，并向模块发送 scroll 事件
     *
     * @param recyclerView 列表View
     * @param dx           新的偏移量
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The totals are updated before the movement check; a zero step adds nothing to them.
        totalScrollX += dx;
        totalScrollY += dy;
        if (dx != 0 || dy != 0) {
            DynamicLayoutController mController = controller;
            if (mController != null) {
                mController.scheduleListExposure(recyclerView);
            }
            ComponentContext context = this.context;
            String module = this.moduleName;
            int scrollX = totalScrollX;
            int scrollY = totalScrollY;
            try {
                // Payload example: a step of dy 12 after earlier steps totalling 100 sends detail
                // {x:0, y:12, scrollWidth:0, scrollHeight:112}.
                Event2 event = new Event2(module, EventScope.MODULE, context);
                JSONObject data = new JSONObject();
                data.put("type", "scroll");
                JSONObject detail = new JSONObject();
                detail.put("x", dx);
                detail.put("y", dy);
                detail.put("scrollWidth", scrollX);
                detail.put("scrollHeight", scrollY);
                data.put("detail", detail);
                event.setData(data);
                if (mController != null) {
                    mController.dispatchEvent(event);
                }
            } catch (Throwable e) {
                // JSON or dispatch errors are logged and swallowed, so the scroll callback never
                // throws.
                Logger2.logError("ScrollViewBuilder", "handleScrollEvent \u51fa\u9519\u4e86", e);
            }
        }
    }
}
