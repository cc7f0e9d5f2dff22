/*
 * Adapts a DialogControl from n.n() to the LoadingDialog interface. create must be called first;
 * until then setMessage and dismiss do nothing and isShowing returns false. setMessage casts the
 * control to PulsatingDotLoadingServiceDialog to show the text. Any exception there, including a
 * failed cast, is sent as a common-error report and is not thrown.
 */
package com.sankuai.globalpay.service.ui.dialog;

import android.content.Context;

import com.dianping.nvlbservice.n;
import com.dianping.nvnetwork.DynamicLayoutReportBinder;
import com.sankuai.globalpay.adapter.keeta.ui.loading.PulsatingDotLoadingServiceDialog;
import com.sankuai.globalpay.service.container.neo.protocol.view.LoadingDialog;
import com.sankuai.globalpay.service.registry.service.DialogControl;
import com.sankuai.globalpay.service.report.type.Lx;

public class PulsatingDotLoadingLoader implements LoadingDialog {
    public DialogControl dialog;
    @Override
    public final void create(Context context) {
        if(dialog == null) {
            // Repeated create calls keep the first dialog, so the context passed in later calls is
            // ignored.
            dialog = n.n().createLoadingDialog(context);
        }
    }

    @Override
    public final void setMessage(String message) {
        if(null != dialog) {
            try {
                ((PulsatingDotLoadingServiceDialog) dialog).showLoading(message);
            } catch (Exception e) {
                Lx report = DynamicLayoutReportBinder.createReport("b_forex_pay_common_error_sc", "class_name", "PulsatingDotLoadingDialog");
                // The exception message is attached under error_message and may be null.
                report.putParam(e.getMessage(), "error_message");
                report.send();
            }
        }
    }

    @Override
    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }
}
