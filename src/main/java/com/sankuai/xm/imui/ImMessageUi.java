package com.sankuai.xm.imui;

import com.sankuai.xm.base.util.locale.LocaleHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The IM UI of the app; the client parameters it sends with its server calls say which platform
 * and which language the chat is shown in.
 */
public final class ImMessageUi {
    private static final ImMessageUi INSTANCE = new ImMessageUi();

    private ImMessageUi() {
    }

    public static ImMessageUi getInstance() {
        return INSTANCE;
    }

    public String getClientParam() {
        JSONObject param = new JSONObject();
        try {
            param.put("platform", "android");
            param.put("locale", LocaleHelper.getInstance().getLocale().toLanguageTag());
        } catch (JSONException ignored) {
        }
        return param.toString();
    }
}
