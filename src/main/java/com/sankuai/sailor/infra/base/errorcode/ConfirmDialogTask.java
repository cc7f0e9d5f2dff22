/*
 * Runnable that shows an alert dialog over the activity with the given message and a single button
 * that dismisses it. The button label is looked up through the i18n client under the key from
 * getCommonConfirmText, with "Confirm" as the fallback. ErrorCodeHandler posts it with
 * runOnUiThread, because dialogs have to be built and shown on the UI thread.
 */
package com.sankuai.sailor.infra.base.errorcode;

import android.app.Activity;

import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.commons.widget.dialog.SailorAlertDialog;
import com.sankuai.sailor.infra.provider.I18nClientProvider;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.rallavik.android.i18n.client.I18nClient;

public final class ConfirmDialogTask implements Runnable {

    public final Activity activity;
    public final String message;

    public ConfirmDialogTask(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        I18nClient i18n = I18nClientProvider.createI18nClient();
        String buttonText = "Confirm";
        AppProviders.TextSceneProvider textSceneProvider =
            (AppProviders.TextSceneProvider) ProviderHub.getInstance().getTrackingProvider();
        String scene = textSceneProvider.getCommonConfirmText();
        SailorAlertDialog.Builder builder = new SailorAlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(i18n.getTextOrDefault(scene, buttonText),
            (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }
}
