/*
 * Frame layout that shows a countdown by rebuilding a Litho component on every tick and placing it
 * in a lazily created LithoView. The setters must supply data, the deadline, the controller and
 * the finish event before start() is called. start() sets the started flag, registers with the
 * shared CountDownManager and draws once. Attach and detach re-register or unregister so that only
 * windowed views receive ticks. When the deadline passes, the layout unregisters itself and
 * dispatches the finish event once to the module.
 */
package com.sankuai.litho;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.LithoView;
import com.facebook.litho.b1;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.viewnode.CountDownNode;
import com.meituan.android.dynamiclayout.viewnode.NodeListener;
import com.meituan.android.time.SntpClock;
import com.sankuai.litho.countDownExpand.CountDownManager;

import org.json.JSONObject;

/**
 * 此布局为了统一承载各类倒计时相关组件实现
 */
public class CountDownLayout extends FrameLayout implements CountDownManager.CountDownListener {
    // 默认关闭 Interval 使用
    public static final int DEFAULT_INTERVAL = 0;

    public final ComponentContext componentContext;
    public LithoView lithoView;
    /**
     * Deadline in milliseconds when interval mode is on and in seconds otherwise, because tick()
     * compares it against clock values in the matching unit.
     */
    public long countDownTime;
    public int interval = DEFAULT_INTERVAL;
    /**
     * Set only by start(); onAttachedToWindow re-registers only when this is true, so a layout
     * that was never started receives no ticks.
     */
    public boolean started = false;

    public String finishEvent;
    public String finishEventData;
    /**
     * Guards against dispatching the finish event more than once, since tick() keeps running the
     * finish branch on every call after the deadline.
     */
    public boolean finishDispatched = false;

    public LoaderBinder layoutController;
    public CountDownNode data;
    public NodeListener observable;
    public com.facebook.litho.i component = null;

    public CountDownLayout(ComponentContext context) {
        super(context);

        componentContext = context;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setData(CountDownNode data) {
        this.data = data;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLayoutController(LoaderBinder layoutController) {
        this.layoutController = layoutController;
    }

    public void setObservable(NodeListener observable) {
        this.observable = observable;
    }

    public void setFinishEvent(String finishEvent) {
        this.finishEvent = finishEvent;
    }

    public void setFinishEventData(String finishEventData) {
        this.finishEventData = finishEventData;
    }

    @Override
    public final void update() {
        // A deadline of zero or less, or missing data, makes manager callbacks do nothing, while a
        // direct tick() still runs.
        if (countDownTime <= 0) return;
        if (data == null) return;

        tick();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Re-registration uses the same mode check as start() so the manager holds this view under
        // the matching call pair.
        if (started) {
            if (isIntervalEnabled()) {
                CountDownManager.getInstance().startCountDown(this, interval);
            } else {
                CountDownManager.getInstance().addListener(this);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregisters even when never started, so detach stays safe in either mode.
        if (isIntervalEnabled()) {
            CountDownManager.getInstance().cancelTasks(this);
        } else {
            CountDownManager.getInstance().removeListener(this);
        }
    }

    public final void start() {
        if (data == null) return;

        started = true;
        if (isIntervalEnabled()) {
            CountDownManager.getInstance().startCountDown(this, interval);
        } else {
            // The add is posted rather than direct; tick() posts its own removal the same way, so
            // on one queue the add runs first and an already-expired countdown ends up
            // unregistered.
            post(() -> CountDownManager.getInstance().addListener(this));
        }
        tick();
    }

    public final boolean isIntervalEnabled() {
        // Interval mode needs both the global config switch and a positive interval; with the
        // default interval of 0 it is always off.
        return DynamicLayoutConfig.getEnableCountDownInterval() && interval > 0;
    }

    public final void tick() {
        if (data == null) return;
        final long serverTime;
        final long leftSecond;
        // interval 模式下以毫秒计时，否则以秒计时
        if (isIntervalEnabled()) {
            // Example in interval mode: countDownTime 90500 and a clock of 30000 give (90500 -
            // 30000) / 1000 = 60 seconds left; in second mode, 1000 and 940 also give 60.
            serverTime = SntpClock.currentTimeMillis();
            leftSecond = (countDownTime - serverTime) / 1000L;
        } else {
            serverTime = SntpClock.currentTimeMillis() / 1000L;
            leftSecond = countDownTime - serverTime;
        }

        // At or past the deadline the view stops listening, yet it still renders below, so the
        // last frame is drawn with a left value of zero or less.
        if (countDownTime <= serverTime) {
            if (isIntervalEnabled()) {
                CountDownManager.getInstance().cancelTasks(this);
            } else {
                post(() -> CountDownManager.getInstance().removeListener(this));
            }

            // The finish event needs a name and a controller; when either is missing,
            // finishDispatched stays false and a later tick can still send it.
            if (!finishDispatched && !TextUtils.isEmpty(finishEvent) && layoutController != null && layoutController.getController() != null) {
                finishDispatched = true;
                Event2 finishEvent = new Event2(this.finishEvent, EventScope.MODULE, componentContext);
                if (!TextUtils.isEmpty(finishEventData)) {
                    try {
                        // If the data fails to parse as JSON, the error is logged and the event is
                        // still dispatched without data.
                        finishEvent.setData(new JSONObject(finishEventData));
                    } catch (Throwable t) {
                        Logger2.e("CountDown#View", "dispatchFinishEvent finishEventData ex=%s", t, t.getMessage());
                    }
                }
                layoutController.getController().dispatchEvent(finishEvent);
            }
        }
        // A fresh component is built on each tick from the context, controller, listener, node and
        // remaining seconds; a null result leaves the current display as it is.
        if ((component = com.google.mlkit.vision.text.c.c(componentContext, layoutController, observable, data, leftSecond)) != null) {
            // The LithoView is created and added only once, and later ticks only swap its
            // component.
            if (lithoView == null) {
                lithoView = b1.a(getContext());
                addView(lithoView);
            }
            lithoView.setComponent(component);
        }
    }
}
