/*
 * Reads an infinite-effect tag's custom data once, when the dynamic layout creates the processor:
 * effect URL, inline JSON, action code and optional JSON-encoded extra parameters, which the
 * getters then expose to IrmoDynamicView.onBind. It measures to the size the parent offers.
 */
package com.sankuai.waimai.irmo.flexbox;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.meituan.android.dynamiclayout.extend.processor.ProcessorDataHelper;
import com.meituan.android.dynamiclayout.extend.processor.ViewProcessor;
import com.sankuai.waimai.irmo.utils.IrmoLog;

import java.util.Map;

public class IrmoDynamicData extends ViewProcessor {
    public final static String EFFECT_URL = "effect-url";
    public final static String EFFECT_JSON= "effect-json";
    public final static String EFFECT_ACTION = "effect-action";
    public final static String EXTRA_PARAMS = "extra-params";

    private String effectUrl;
    private String effectJson;
    private int effectAction;
    private Map extraParams;


    private Gson gson;

    public IrmoDynamicData(Context context, ProcessorDataHelper customDataHelper) {
        super(context, customDataHelper);
        parseData();
    }

    private void parseData() {
        // Values are read in order, so a failure partway leaves the earlier fields set and the
        // rest at null or 0; any Throwable is logged and never escapes the constructor.
        try {
            effectUrl = customDataHelper.getCustomData(EFFECT_URL);
            effectJson = customDataHelper.getCustomData(EFFECT_JSON);
            effectAction = customDataHelper.getEffectAction();

            String extraParamsStr = customDataHelper.getCustomData(EXTRA_PARAMS);
            // An empty or missing extra-params string leaves extraParams null; otherwise Gson
            // parses it into an untyped Map, e.g. {"a":"b"} maps key "a" to "b".
            if(!TextUtils.isEmpty(extraParamsStr)) {
                if (gson == null) {
                    gson = new Gson();
                }
                extraParams = gson.fromJson(extraParamsStr, Map.class);
            }

        } catch (Throwable throwable) {
            IrmoLog.e("IrmoNode", throwable);
        }

    }

    public int getEffectAction() {
        return effectAction;
    }

    public String getEffectJson() {
        return effectJson;
    }

    public String getEffectUrl() {
        return effectUrl;
    }

    public Map getExtraParams() {
        return extraParams;
    }

    @Override
    public MeasuredSize onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure mode and takes each spec's size, e.g. AT_MOST 300 and EXACTLY 300
        // both give 300.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        return new MeasuredSize(width, height);
    }
}
