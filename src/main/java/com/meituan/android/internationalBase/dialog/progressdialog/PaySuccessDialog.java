/*
 * Bottom-anchored, non-cancelable dialog reporting a successful payment. onCreate inflates the
 * layout and applies the symbol and number fonts when available. It sets localized title and
 * button texts, then fills the symbol, amount and optional message from the PayResultInfo. The
 * button is only assigned in onCreate, so getButton() returns null before the dialog is created.
 */
package com.meituan.android.internationalBase.dialog.progressdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dianping.video.util.FontUtils;
import com.meituan.android.internationalBase.BaseId;
import com.meituan.android.internationalBase.BaseLayout;
import com.meituan.android.internationalBase.BaseStyle;
import com.meituan.android.internationalBase.common.bean.MoneyDTO;
import com.meituan.android.internationalBase.common.bean.PayResultInfo;
import com.meituan.android.internationalBase.utils.LocalizedStrings;
import com.meituan.android.internationalBase.utils.MoneyFormatter;
import com.meituan.android.internationalBase.widgets.ProgressButton;
import com.sankuai.sailor.aop.Target35EdgeToEdgeAop;

public class PaySuccessDialog extends Dialog {

    public final PayResultInfo payResultInfo;
    public final Activity activity;
    public ProgressButton button;

    public PaySuccessDialog(Activity activity, PayResultInfo payResultInfo) {
        super(activity, BaseStyle.mtibase__dialog_bg_style);
        this.payResultInfo = payResultInfo;
        this.activity = activity;
    }

    public final ProgressButton getButton() {
        return this.button;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(activity, BaseLayout.mtibase_pay_success_dialog, null);
        TextView successTxt = view.findViewById(BaseId.pay_success_title_txt);
        TextView payMoneyTxt = view.findViewById(BaseId.pay_success_money_txt);
        TextView moneySymbol = view.findViewById(BaseId.pay_success_money_symbol);
        TextView payTxt = view.findViewById(BaseId.pay_success_txt);
        Typeface typeface = FontUtils.getSymbolTypeface(getContext());
        if (typeface != null) {
            moneySymbol.setTypeface(typeface);
        }
        Typeface typeface1 = FontUtils.getNumberTypeface(getContext());
        if (typeface1 != null) {
            payMoneyTxt.setTypeface(typeface1);
        }
        // Looks up the localized string, with "Payment successful" as the fallback.
        successTxt.setText(LocalizedStrings.getString("api_payfe_intlcashier_paymentsuccess", "Payment successful"));
        PayResultInfo result = this.payResultInfo;
        // With a null result, the symbol, amount and message all keep the layout's default
        // content.
        if (result != null) {
            String symbol = result.getCurrencySymbol();
            if (!TextUtils.isEmpty(symbol)) {
                moneySymbol.setText(symbol);
            }
            MoneyDTO moneyDTO = result.getPayFee();
            if (moneyDTO != null) {
                // Example: 2599 cents gives 25.99, which is then passed to MoneyFormatter.
                double realMoney = moneyDTO.getCent() * 1.0 / 100;
                String formatMoney = MoneyFormatter.format(realMoney);
                // An empty formatted string leaves the layout's amount text unchanged.
                if (!TextUtils.isEmpty(formatMoney)) {
                    payMoneyTxt.setText(formatMoney);
                }
            }
            String success = result.getPaySuccessText();
            if (!TextUtils.isEmpty(success)) {
                payTxt.setText(success);
            } else {
                // Without a success text, the message view is removed from layout rather than left
                // blank.
                payTxt.setVisibility(View.GONE);
            }
        }
        button = view.findViewById(BaseId.pay_success_button);
        button.setText(LocalizedStrings.getString("api_payfe_intlcashier_paymentfinished", "OK"));
        Target35EdgeToEdgeAop.hookDialogSetContentView(this, view);
        Window window = getWindow();
        // 80 is Gravity.BOTTOM; together with the full-width layout below, this gives a sheet
        // pinned to the screen bottom.
        window.setGravity(80);
        window.setLayout(-1, -2);
        // Neither the back key nor an outside touch closes the dialog, so dismissal has to come
        // from code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
