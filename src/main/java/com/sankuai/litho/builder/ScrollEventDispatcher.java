/*
 * Connects a carousel's slide callbacks to page-scoped controller events. It implements the
 * Spacing2 callbacks. setBorderWidth reports slide start, setMargin reports slide end, and
 * setPadding is ignored. Both reports send the third and fourth arguments as slide_off and
 * slide_range in a JSON payload under the node's configured action id. Nothing is sent when that
 * action id or the controller is null.
 */
package com.sankuai.litho.builder;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.viewnode.CarouselNode;
import com.sankuai.litho.Spacing2;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScrollEventDispatcher implements Spacing2 {
    public final CarouselNode node;
    public final ComponentContext context;
    public final DynamicLayoutController controller;

    public ScrollEventDispatcher(final AnimatedChildrenBuilder animatedChildrenBuilder, final CarouselNode node, final ComponentContext context) {
        this.node = node;
        this.context = context;
        // The controller is read once, at construction, from the builder's view node; later
        // changes to that node do not reach this instance.
        this.controller = animatedChildrenBuilder.viewNode.controller;
    }

    /**
     * Padding callbacks carry no slide event, so this does nothing.
     */
    @Override
    public void setPadding(int marginLeft, int marginTop, int marginRight, int marginBottom) {

    }

    @Override
    public void setMargin(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        try {
            // Only the right and bottom values are used, as the slide offset and range; left and
            // top are ignored.
            this.dispatchScrollEvent(this.node.getSlideEndAction(), marginRight, marginBottom);
        } catch (JSONException e) {
            // A JSON failure is logged under onScrollEnd instead of being thrown back to the
            // caller.
            Logger2.logError("onScrollEnd", e);
        }
    }

    public void dispatchScrollEvent(final String actionId, final int offset, final int range) throws JSONException {
        if (actionId != null && this.controller != null) {
            // The event is page-scoped and carries the component context it was created with.
            final Event2 eventData = new Event2(actionId, EventScope.PAGE, this.context);
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("slide_off", offset);
            jsonObject.put("slide_range", range);
            eventData.setData(jsonObject);
            this.controller.dispatchEvent(eventData);
        }
    }

    @Override
    public void setBorderWidth(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        try {
            // Slide start uses the same mapping as slide end: right is the offset and bottom is
            // the range.
            this.dispatchScrollEvent(this.node.getSlideStartAction(), marginRight, marginBottom);
        } catch (JSONException e) {
            Logger2.logError("onScrollStart", e);
        }
    }
}
