/*
 * Prepares a raw feed-slot ad card for rendering by unpacking its nested JSON and merging it into
 * the same object it was given. The outer "stringData" string is parsed, and defaults for render
 * mode, container id and business name are written onto rawData for any of them the parsed object
 * lacks. The inner "string_data" string is then parsed, and its keys fill only the slots rawData
 * still leaves absent or JSON null. Every failure leaves as FeedSlotDataInvalidException after a
 * monitor report.
 */
package com.sankuai.sailor.ad.container.homepage;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.feedslot.api.FeedSlotDataInvalidException;
import com.sankuai.sailor.feedslot.api.JsonPreprocessor;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 通用卡广告数据处理器
 * 处理通用广告卡片的数据
 */
public final class AdCommonCardProcessor implements JsonPreprocessor {
    @Override
    @NonNull
    public final JSONObject preprocess(@NonNull JSONObject rawData) {
        // The hash code in the log tag lets lines from different processor instances be told
        // apart.
        TunnelLogger.logRawTagged("new-ad-platinum","【AdCommonCardProcessor-"+this.hashCode()+"】(process) 处理数据");
        try {
            String stringDataJson = rawData.optString("stringData", "");
            // optString with a "" fallback turns a missing key into the empty string, so missing
            // and empty both end here.
            if(TextUtils.isEmpty(stringDataJson)) {
                AdRenderMonitor.reportProcessError("string_data_out_null");
                throw new FeedSlotDataInvalidException("stringData is null");
            }
            // 填充广告的额外参数
            JSONObject stringDataObj = new JSONObject(stringDataJson);
            // The defaults are written before the inner merge below, and isNull is then false for
            // these keys, so a value for them inside string_data never replaces the default.
            String renderMode = stringDataObj.optString("render_mode", "");
            if(TextUtils.isEmpty(renderMode)) {
                rawData.put("render_mode", "MTF");
            }
            String flexboxId = stringDataObj.optString("container_id", "");
            if(TextUtils.isEmpty(flexboxId)) {
                rawData.put("container_id", "clcad_mtf_pouch_container");
            }
            String bizId = stringDataObj.optString("business_name", "");
            if(TextUtils.isEmpty(bizId)) {
                rawData.put("business_name", "default");
            }

            // 解析string_data字段配置
            String stringDataStr = stringDataObj.optString("string_data", "");
            if (TextUtils.isEmpty(stringDataStr)) {
                AdRenderMonitor.reportProcessError("string_data_inner_null");
                throw new FeedSlotDataInvalidException("string_data is null");
            }
            JSONObject dataStringDataObj = new JSONObject(stringDataStr);
            for (Iterator<String> it = dataStringDataObj.keys(); it.hasNext();) {
                String key = it.next();
                // isNull is true for a missing key or a JSON null, so existing rawData values win.
                // For example, rawData {"a":1} and string_data {"a":2,"b":3} give a=1 and b=3.
                if (rawData.isNull(key)) {
                    rawData.put(key, dataStringDataObj.get(key));
                }
            }

            // rawData is mutated in place and returned, so the caller's object carries the merged
            // fields.
            return rawData;
        } catch (FeedSlotDataInvalidException e) {
            // This rethrow keeps the specific reasons reported above from being logged again as
            // JSON parse errors by the catch-all below.
            throw e;
        } catch (Throwable e) {
            // Anything else, such as a JSONException from a malformed nested string, is logged,
            // counted as a parse error and wrapped in the single exception type callers expect.
            TunnelLogger.logThrowableFormatted(
                    new StringBuilder()
                            .append("ad data process error :")
                            .append(e.toString())
                            .toString(),
                    e);
            AdRenderMonitor.reportJsonParseError();
            throw new FeedSlotDataInvalidException(new StringBuilder()
                    .append("json pares error ")
                    .append(e.toString())
                    .toString());
        }
    }
}
