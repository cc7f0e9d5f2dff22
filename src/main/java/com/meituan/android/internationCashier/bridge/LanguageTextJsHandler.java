/*
 * Returns the app's localized strings to the page for "icpay.i18nText": action "getAllText"
 * replies with the current locale code and the full text map, while any other action or missing
 * arguments get an error.
 */
package com.meituan.android.internationCashier.bridge;

import android.text.TextUtils;

import com.dianping.nvlbservice.MiscHelper;
import com.meituan.android.internationalBase.webview.jshandler.PayBaseJsHandler;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;

import java.util.Map;

import org.json.JSONObject;

public class LanguageTextJsHandler extends PayBaseJsHandler implements FinanceJsHandler {

    /**
     * An instance field, not a constant; it names the only action exec accepts.
     */
    String ACTION_GET_ALL_TEXT = "getAllText";

    @Override
    public String getSignature() {
        return "HgA0HxIcXgpNp46MvCIcviqbgYEGpqfQdj3lbNUM2+toEphmR5Ipvj1hGHA0mYQjb8tG3yiJh7ZR0q9Bx3vIrw==";
    }

    @Override
    public String getMethodName() {
        return "icpay.i18nText";
    }

    public Class<?> getHandlerClass() {
        return this.getClass();
    }

    @Override
    public void exec() {
        super.exec();
        JSONObject jsonObject = jsBean().argsJson;

        // Missing args reply -409; an args object with an unknown or empty action replies -408.
        if (jsonObject != null) {
            String action = jsonObject.optString("action");
            JSONObject data = jsonObject.optJSONObject("data");

            if(TextUtils.equals(action, ACTION_GET_ALL_TEXT)){
                this.getAllText(data);
            } else {
                jsCallbackError(-408, "action不存在");
            }
        }else{
            jsCallbackError(-409, "缺少必要参数");
        }
    }

    /**
     * The reply is {"locale": code, "kv": {...}}, where kv holds every entry the text service
     * returns.
     */
    private void getAllText(JSONObject jsonObject){
        JSONObject object = new JSONObject();
        try {
            Map<String, String> text = MiscHelper.getI18nTextService().getTexts();
            object.put("locale",MiscHelper.getI18nTextService().getLocaleCode());//locale
            object.put("kv",new JSONObject(text));
            jsCallback(object);
        }catch (Exception e){
            jsCallbackPayError(e.getMessage(),11);
        }
    }
}
