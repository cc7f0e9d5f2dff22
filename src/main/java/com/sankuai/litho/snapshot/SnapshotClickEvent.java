/*
 * Records a node's click behaviour for one snapshot region and replays it when that region is
 * tapped. collectEvent copies the node's click report strings, URL, action, scope, action data and
 * id into public fields. handleEvent then builds and dispatches an Event2 to the controller,
 * passes the URL to ClickEventHandler, and finally sends the collected reports through the
 * inherited handleEvent.
 */
package com.sankuai.litho.snapshot;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.callback.ClickCallback;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.controller.reporter.ViewReporter;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;
import com.meituan.android.dynamiclayout.vdom.service.ClickEventHandler;
import com.sankuai.litho.LithoResourceIds;
import com.sankuai.litho.snapshot.variable.SnapshotVariableManager;

import org.json.JSONObject;

/**
 * 事件截图的点击事件
 */
@Keep
public class SnapshotClickEvent extends SnapshotEvent {
    private static final String TAG = "";
    public String clickId;

    public String clickAction;
    public String originClickActionData;
    public String clickUrl;

    public String clickActionScope;
    @Nullable
    public String clickActionData;

    /**
     * Marked transient so it stays out of serialized state. It is rebuilt from clickUrl,
     * clickAction and clickActionData at the start of each handleEvent.
     */
    private transient ClickCallback response;
    public SnapshotClickEvent(int x, int y, int w, int h) {
        super(x, y, w, h);
    }

    private void notifyEventHandleStarted(DynamicLayoutController controller) {
        response = new ClickCallback(clickUrl, clickAction, clickActionData);
    }

    @Override
    public void collectEvent(StyledViewNode node, DynamicLayoutController controller) {
        ElementModel model = node.viewModel;
        if (model == null) {
            return;
        }

        // Mode 1 marks each entry as a click report, and the second argument is its report type.
        // Empty report strings are skipped, so only reports the node defines are replayed.
        checkAndCollectReportEvent(1, 2, model.getClickTagReport());
        checkAndCollectReportEvent(1, 3, model.getClickAdReport());
        checkAndCollectReportEvent(1, 4, model.getClickGReport());
        checkAndCollectReportEvent(1, 1, model.getClickMgeReport());
        checkAndCollectReportEvent(1, 5, model.getClickMge2Report());
        checkAndCollectReportEvent(1, 6, model.getClickMge4Report());
        checkAndCollectReportEvent(1, 7, model.getClickCustomTrace());
        checkAndCollectReportEvent(1, 8, model.getClickBaReport());

        clickUrl = node.resolveClickUrl();
        clickAction = node.resolveOnClick();
        clickActionScope = node.resolveClickActionScope();
        clickActionData = node.resolveClickActionData();
        // The raw attribute is kept beside the resolved value because handleEvent resolves its
        // variables again against the data given at click time.
        originClickActionData = model.getAttribute("click-action-data");
        clickId = node.resolveId();
    }

    @Override
    public void handleEvent(View view, Context context, @Nullable ViewReporter reporter,
                            JSONObject data, @Nullable DynamicLayoutController controller) {
        this.notifyEventHandleStarted(controller);
        // Tags the view with this region's rect under snapshot_click_rect before any handler below
        // runs.
        view.setTag(LithoResourceIds.snapshot_click_rect, rect);

        Event2 clickEvent = null;
        if (!TextUtils.isEmpty(clickAction)) {
            clickEvent = new Event2(clickAction,
                    com.meituan.android.dynamiclayout.controller.event.EventScope.fromString(clickActionScope), context);

            // If the resolved action data is not valid JSON, the exception is logged and the event
            // is still dispatched, just without data.
            try {
                if (!TextUtils.isEmpty(originClickActionData)) {
                    String resolvedString = SnapshotVariableManager.getInstance().calculateVariable(originClickActionData, data, controller);
                    JSONObject resolvedData = new JSONObject(resolvedString);
                    clickEvent.setData(resolvedData);
                }

            } catch (Exception e) {
                Logger2.error("DynamicClickListener 失败", e);
            }

        }
        // URL handling runs before the event dispatch, so a node with both a URL and an action
        // fires both.
        if (!TextUtils.isEmpty(clickUrl)) {
            DynamicLayoutController.assertNoItems();
            DynamicLayoutController.assertNoItemsLegacy();
            ClickEventHandler clickEventHandler = new ClickEventHandler(controller, response);
            clickEventHandler.handleClick(view);
        }
        if (clickEvent != null) {
            controller.dispatchEvent(clickEvent);
        }
        // Reports collected in collectEvent are sent last, after the click handling.
        super.handleEvent(view, context, reporter, data, controller);
    }


    /**
     * A long press only tags the view with the rect. It dispatches no action and sends no reports.
     */
    public void handleLongClick(View view, Context context, @Nullable ViewReporter reporter,
                            JSONObject data, @Nullable DynamicLayoutController controller) {
        view.setTag(LithoResourceIds.snapshot_click_rect, rect);
        DynamicLayoutController.assertNoItemsLegacy();
    }

    /**
     * Rect.contains counts left and top as inside and right and bottom as outside. With rect
     * (0,0,100,50), the point (100,10) misses.
     */
    public boolean isInRect(int x, int y) {
        return rect.contains(x, y);
    }

}
