/*
 * Shares text through the system chooser. share builds the text with shareText and rejects the
 * call when the text is empty. Otherwise it wraps an ACTION_SEND text/plain intent in a chooser
 * titled with the share title and starts it from the callback's context.
 */
package com.meituan.msi.addapter.share;

import android.content.Intent;
import android.text.TextUtils;

import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

/**
 * Extendable share API; the default shares the text and link through the system's share sheet.
 */
public class IShare implements IMsiApi {

    @MsiApiDefaultImpl
    @MsiApiMethod(name = "share", request = ShareParam.class, isExtendable = true)
    public void share(ShareParam param, ApiCallback callback) {
        String text = shareText(param);
        // Content and url both empty or null end the call here, before any intent is built.
        if (TextUtils.isEmpty(text)) {
            callback.onError("nothing to share", ApiErrors.invalidArgument(29999));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(param.title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, param.title);
        }
        Intent chooser = Intent.createChooser(send, param.title);
        // Starting an activity from a context that is not an Activity requires a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            callback.getContext().startActivity(chooser);
        } catch (RuntimeException e) {
            callback.onError("share failed: " + e.getMessage(), ApiErrors.of(57992));
            return;
        }
        // Success means only that the chooser was started, not that the user finished sharing.
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    /**
     * The text and the link, on two lines when both are given.
     */
    static String shareText(ShareParam param) {
        if (TextUtils.isEmpty(param.content)) {
            return param.url;
        }
        // Content a and url b give a, a line break, then b. With no content the url is returned
        // alone, even when it is empty.
        return TextUtils.isEmpty(param.url) ? param.content : param.content + "\n" + param.url;
    }
}
