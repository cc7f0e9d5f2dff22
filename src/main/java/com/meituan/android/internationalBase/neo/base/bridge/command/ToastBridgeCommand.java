/*
 * Handles the "toast" bridge action by showing a styled toast in the bridge's activity and
 * answering with 200 "succ", or with 403 "Forbidden" when the request has no text.
 */
package com.meituan.android.internationalBase.neo.base.bridge.command;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.protocol.bridge.NeoBridge;
import com.sankuai.meituan.android.ui.widget.ToastView;

public class ToastBridgeCommand extends NeoBridge {
    @Override
    @SuppressLint({"WrongConstant"})
    public final JsonObject handle(BridgeContext bridgeContext, JsonObject jsonObject) {
        // Without "toast_text" nothing is shown and the handler answers 403 at once.
        if (!jsonObject.has("toast_text")) {
            return buildResponse(null, "Forbidden", 403);
        }
        // When "toast_duration" is absent the default 2000 counts as long, so a request of 1500
        // gets -1 while one of 2000 or more gets 0.
        int asInt = jsonObject.has("toast_duration") ? jsonObject.get("toast_duration").getAsInt() : 2000;
        String asString = jsonObject.get("toast_text").getAsString();
        // The 57 dp inset is converted with the context's density and used as both the left and
        // right margin below.
        int horizontalMargin = ToastView.dp2px(bridgeContext.getContext(), 57.0f);
        // durations below 2000 ms use the short display mode (-1), otherwise 0
        ToastView toast = ToastView.make(bridgeContext.getActivity(), asString, asInt < 2000 ? -1 : 0);
        // The style calls, corner radius and margins are all set before show() so the toast
        // appears already styled.
        toast.applyBaseStyle();
        toast.applyTextStyle();
        toast.setCornerRadius(ToastView.dp2px(bridgeContext.getContext(), 8.0f));
        toast.applyBackgroundStyle();
        toast.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        toast.show();
        return buildResponse(null, "succ", 200);
    }

    @Override
    @NonNull
    public final String getAction() {
        return "toast";
    }
}
