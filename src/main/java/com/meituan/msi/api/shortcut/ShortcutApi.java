/*
 * Serves addPinShortcut by asking the launcher, through ShortcutManager, to pin a shortcut whose
 * intent opens the given link inside this app's package. Support is checked first, then the
 * shortcut is built from the caller's id, labels and link. The reply reflects only whether the
 * request was accepted, not whether the user confirmed the pin.
 */
package com.meituan.msi.api.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

public class ShortcutApi implements IMsiApi {

    /**
     * Asks the launcher to pin a shortcut that opens the link in this app, with the app's icon.
     */
    @MsiApiMethod(name = "addPinShortcut", request = AddPinShortcutParam.class)
    public void addPinShortcut(AddPinShortcutParam param, ApiCallback callback) {
        Context context = callback.getContext();
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        // A missing service or a launcher without pin support fails here, before anything is
        // built.
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            callback.onError("pin shortcut not supported", ApiErrors.of(57992));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param.url));
        // Binding the intent to this package keeps the link from opening in another app.
        intent.setPackage(context.getPackageName());
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, param.id)
                .setShortLabel(param.shortLabel)
                .setLongLabel(TextUtils.isEmpty(param.longLabel) ? param.shortLabel : param.longLabel)
                .setIntent(intent);
        int iconRes = context.getApplicationInfo().icon;
        // An app without a declared icon has resource id 0, so the shortcut is built without an
        // icon.
        if (iconRes != 0) {
            builder.setIcon(Icon.createWithResource(context, iconRes));
        }
        // Passing null registers no callback intent, so acceptance of the request is the only
        // outcome known.
        if (!manager.requestPinShortcut(builder.build(), null)) {
            callback.onError("pin shortcut refused", ApiErrors.of(57992));
            return;
        }
        callback.onSuccess(EmptyResponse.INSTANCE);
    }
}
