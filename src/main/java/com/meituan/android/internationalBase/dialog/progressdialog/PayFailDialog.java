/*
 * Pay dialog that uses the payment-failure layout and hides its close icon.
 */
package com.meituan.android.internationalBase.dialog.progressdialog;

import android.view.View;
import android.widget.ImageView;

import com.meituan.android.internationalBase.BaseId;
import com.meituan.android.internationalBase.BaseLayout;
import com.meituan.android.internationalBase.common.dialog.PayDialog;

public class PayFailDialog extends PayDialog {
    @Override
    public final int getLayoutId() {
        return BaseLayout.mtibase_pay_fail_dialog;
    }

    @Override
    public final void initView(View view) {
        ImageView payDialogClose = view.findViewById(BaseId.alert_close_icon);
        // INVISIBLE rather than GONE keeps the icon's space, so the rest of the layout does not
        // shift.
        payDialogClose.setVisibility(View.INVISIBLE);
    }
}
