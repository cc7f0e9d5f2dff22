/*
 * Turns raw touches on a component's view into script drag events. onTouch waits until movement
 * passes the system touch slop, then sends dragStart, drag and dragEnd through dispatchDragEvent,
 * with offsets measured from where dragging began. After reverseDirection, each gesture first asks
 * the component through shouldStartDrag, and a false answer blocks dragging until the next press.
 * The fields below hold per-gesture state shared by onTouch and onTouchDown.
 */
package com.sankuai.waimai.machpro.component;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.facebook.react.common.network.a_2;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.scroll.MPScrollComponent;
import com.sankuai.waimai.machpro.util.ConvertUtils;
import com.sankuai.waimai.machpro.util.DisplayUtils;

public final class ComponentDragListener implements View.OnTouchListener {
    public final MPComponent component;
    public final int touchSlop;

    public ComponentDragListener(MPComponent component) {
        this.component = component;
        touchSlop = ViewConfiguration.get(component.getView().getContext()).getScaledTouchSlop();
    }

    public float startRawX;
    public float startRawY;
    public float dragStartX;
    public float dragStartY;
    public boolean isDragging = false;
    /**
     * Reset by onTouchDown on every press; a value of 0 stays for the rest of the gesture, so
     * later moves start nothing.
     */
    public int direction = 1;   // -1:待处理 0:不响应 1:响应
    /**
     * Set on DOWN and cleared on UP or CANCEL, so a MOVE that arrives with no recorded DOWN still
     * sets up the gesture first.
     */
    public boolean downHandled = false;

    public boolean reversed = false;

    /** 分发拖拽事件 */
    public final Object dispatchDragEvent(String eventName, float offsetX, float offsetY, float rawX, float rawY) {
        MachMap event = new MachMap();
        final MPComponent component = this.component;
        // Offsets arrive in pixels and are sent in dp; x is negated when a_2.n() is true.
        float offsetPxX = ConvertUtils.pxToDp(component.getView().getContext(), offsetX);
        // 镜像布局下水平偏移取反
        event.put("x", a_2.n() ? -offsetPxX : offsetPxX);
        event.put("y", ConvertUtils.pxToDp(component.getView().getContext(), offsetY));

        // Only the shouldStartDrag event carries positions: pageX/pageY from the press start,
        // windowX/windowY from the current touch.
        if ("shouldStartDrag".equals(eventName)) {
            event.put("pageX", ConvertUtils.pxToDp(component.getView().getContext(), startRawX));
            event.put("pageY", ConvertUtils.pxToDp(component.getView().getContext(), startRawY));
            event.put("windowX", ConvertUtils.pxToDp(component.getView().getContext(), rawX));
            event.put("windowY", ConvertUtils.pxToDp(component.getView().getContext(), rawY));
            if(a_2.n()){
                // 镜像布局下水平坐标从屏幕右侧计算
                float pageXF = DisplayUtils.getScreenWidth() - (component.getView().getX() + component.getView().getWidth());
                event.put("pageX", ConvertUtils.pxToDp(component.getView().getContext(), pageXF));
                event.put("windowX", ConvertUtils.pxToDp(component.getView().getContext(), DisplayUtils.getScreenWidth() - rawX));
            }
        }
        MachArray arg = new MachArray();
        arg.add(event);
        // The handler's result is only used by onTouch for shouldStartDrag, read as a boolean.
        return component.dispatchEvent(eventName, arg);
    }

    public final void onTouchDown(MotionEvent e) {
        startRawX = e.getRawX();
        startRawY = e.getRawY();
        isDragging = false;
        // When reversed, each gesture starts pending (-1) so the component decides; otherwise
        // drags may start unasked.
        direction = reversed ? -1 : 1;
        // The component named here, or its scroller, is asked not to intercept, so it and its
        // parents leave this gesture alone.
        if (!TextUtils.isEmpty(component.mDisallowInterceptTouch)) {
            MPComponent component = this.component.mMachContext.getInstance().findComponent(this.component.mDisallowInterceptTouch);
            if (component instanceof MPScrollComponent) {
                ((MPScrollComponent) component).getScrollerView().requestDisallowInterceptTouchEvent(true);
            } else if (component.getView() instanceof ViewGroup) {
                ((ViewGroup) component.getView()).requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    public final void reverseDirection() {
        reversed = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        int actionMasked = event.getActionMasked();
        String dragEventName = "";
        switch (actionMasked){
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                downHandled = true;
                // DOWN is consumed unless the view has click listeners, so clicks still work.
                return component == null || component.getView() == null || !component.getView().hasOnClickListeners();
            case MotionEvent.ACTION_MOVE:
                if (!downHandled) {
                    downHandled = true;
                    onTouchDown(event);
                }
                // Either axis can pass the slop. With a slop of 8 px, a 10 px horizontal move
                // starts a drag.
                if (!isDragging && (Math.abs(rawX - startRawX) >= touchSlop || Math.abs(rawY - startRawY) >= touchSlop)){
                    if (direction == -1) {
                        // Asked once per gesture; the answer is kept in direction.
                        direction = ConvertUtils.toBoolean(dispatchDragEvent("shouldStartDrag", rawX - startRawX, rawY - startRawY, rawX, rawY)) ? 1 : 0;
                    }
                    if (direction == 1) {
                        // Later offsets are measured from here, so dragStart reports 0, 0.
                        dragStartX = rawX;
                        dragStartY = rawY;
                        isDragging = true;
                        dragEventName = "dragStart";
                    }
                } else if (isDragging) {
                    dragEventName = "drag";
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downHandled = false;
                if (isDragging) {
                    dragEventName = "dragEnd";
                }
                break;
        }
        // isDragging stays true through UP until the next press resets it, so dragEnd is sent with
        // the final offset.
        if (isDragging) {
            float dx = rawX - dragStartX;
            float dy = rawY - dragStartY;
            if (!TextUtils.isEmpty(dragEventName)) {
                dispatchDragEvent(dragEventName, dx, dy, rawX, rawY);
            }
        }
        // Events are consumed while dragging, which keeps them from others.
        return isDragging;
    }
}
