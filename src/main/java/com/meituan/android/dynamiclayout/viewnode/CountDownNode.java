/*
 * Turns a countdown element's time, interval and onFinish attributes into variables at parse time
 * and evaluates them against the bound data when a getter is called. Each getter compares the new
 * value with the one kept from the last call through the base change checks, so a difference marks
 * the node dirty. It then stores the new value.
 */
package com.meituan.android.dynamiclayout.viewnode;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewmodel.SimpleModel;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;

import org.json.JSONObject;

public final class CountDownNode extends StyledViewNode {
    public String interval;
    public String onFinish;
    public long timeMillis;
    public SimpleModel countDownModel;
    public VariableValue intervalVariable;
    public VariableValue onFinishVariable;
    public VariableValue timeVariable;

    public CountDownNode(TagNode parent, String tagName) {
        super(parent, tagName);
    }

    @Override
    public final void parseAttributes(DynamicLayoutController controller, JSONObject jsonObject) {
        super.parseAttributes(controller, jsonObject);


        ElementModel viewModel = this.viewModel;
        // Only a simple model gets variables; with any other model the string getters return null
        // and the time getters return 0.
        if (viewModel instanceof SimpleModel) {
            this.countDownModel = (SimpleModel) viewModel;
            timeVariable = createVariable(countDownModel.getAttributeObject("time"));
            onFinishVariable = createVariable(countDownModel.getAttributeObject("onFinish"));
            intervalVariable = createVariable(countDownModel.getAttributeObject("interval"));

            // Clears the cached time so that the next time getter evaluates the newly created
            // variable, not a value from an earlier parse.
            this.timeMillis = 0;
        }
    }

    public final String getOnFinish() {
        final String onFinish = evaluateStringVariable(onFinishVariable);

        checkStringChanged(this.onFinish, onFinish);

        this.onFinish = onFinish;

        return onFinish;
    }

    public final String getInterval() {
        final String interval = evaluateStringVariable(intervalVariable);

        checkStringChanged(this.interval, interval);

        this.interval = interval;

        return interval;
    }

    public final long getTimeMillis() {
        // Only a positive cached value skips evaluation, so a result of 0 from a failed or empty
        // parse is retried on the next call.
        if (timeMillis > 0) {
            return timeMillis;
        }

        long time = 0;

        String time1 = evaluateStringVariable(timeVariable);
        if (!TextUtils.isEmpty(time1)) {
            try {
                // Scales the parsed number by 1000 and truncates: "1.5" gives 1500 and "0.0019"
                // gives 1. A non-numeric string is logged and leaves 0.
                time = (long) (Double.parseDouble(time1) * 1000);
            } catch (Exception e) {
                Logger2.log("VirtualCountDownNode", "传入倒计时时间错误time=%s msg=%s", time1, e.getMessage());
            }
        }

        checkLongChanged(this.timeMillis, time);

        this.timeMillis = time;

        return time;
    }

    public final long getTimeSeconds() {
        if (this.timeMillis > 0) {
            return this.timeMillis;
        }
        long time = 0L;
        String src = this.evaluateStringVariable(this.timeVariable);
        if (!TextUtils.isEmpty(src)) {
            try {
                // Truncates without scaling, so "90.7" gives 90. The result goes into the same
                // timeMillis field that getTimeMillis caches.
                time = (long) Double.parseDouble(src);
            } catch (Exception ignored) {
            }
        }

        this.checkLongChanged(this.timeMillis, time);
        this.timeMillis = time;
        // An out-of-range value is only logged; it is still stored and returned.
        if (time > 9999999999L) {
            Logger2.log("VirtualCountDownNode", "传入倒计时时间错误，必须小于9999999999，实际值："+ this.timeMillis);
        }

        return this.timeMillis;
    }
}
