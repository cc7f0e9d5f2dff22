/*
 * Checks the payment-success dialog built from a PayResultInfo. It shows the currency symbol as
 * given and shows the paid amount, held in cents, in whole units. A result with no success text
 * leaves that text view hidden.
 */
package com.meituan.android.internationalBase.dialog.progressdialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.internationalBase.BaseId;
import com.meituan.android.internationalBase.common.bean.MoneyDTO;
import com.meituan.android.internationalBase.common.bean.PayResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaySuccessDialogTest {

    @Test
    public void theDialogShowsThePaidAmountInUnitsAndDropsAnEmptySuccessText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayResultInfo info = new PayResultInfo();
        info.setCurrencySymbol("HK$");
        MoneyDTO fee = new MoneyDTO();
        // 2599 cents is shown as "25.99".
        fee.setCent(2599);
        info.setPayFee(fee);
        PaySuccessDialog dialog = new PaySuccessDialog(activity, info);

        dialog.show();

        assertEquals("HK$", ((TextView) dialog.findViewById(BaseId.pay_success_money_symbol)).getText().toString());
        assertEquals("25.99", ((TextView) dialog.findViewById(BaseId.pay_success_money_txt)).getText().toString());
        // info gets no success text here, and the dialog hides that view instead of showing it
        // blank.
        assertEquals(View.GONE, dialog.findViewById(BaseId.pay_success_txt).getVisibility());
    }
}
