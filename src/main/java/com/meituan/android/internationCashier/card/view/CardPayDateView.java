/*
 * Formats and checks a card expiry field. Typed text is cut to four digits and grouped with a " /
 * " separator by a CardPayFormatter, which takes its group size from parseDateGroupSizes. The
 * result is then adjusted so the month always has two digits and is never 00. checkError validates
 * the same four digits unless MTICHornManager.unVerifyExpiryDate() turns the check off.
 * getDateMonth and getDataYear split the digits only when exactly four are present.
 */
package com.meituan.android.internationCashier.card.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.meituan.android.internationCashier.card.CardPayError;
import com.meituan.android.internationCashier.card.CardPayFormatter;
import com.meituan.android.internationCashier.card.CardPayRegex;
import com.meituan.android.internationCashier.card.CardPayViewChecker;
import com.meituan.android.internationCashier.horn.MTICHornManager;

import java.util.Collections;
import java.util.List;

public class CardPayDateView extends CardPayCellView{

    /**
     * Created in init; onFormatText calls it, so it relies on init having run first.
     */
    private CardPayFormatter cardPayFormatter;

    public static List<Integer> getDateGroupSizes(String str) {
        return parseDateGroupSizes(str);
    }

    /**
     * Reads the first two characters as a month: 12 or less gives a group of 2 and anything larger
     * gives 1, so "12" gives [2] and "13" gives [1]. Input that is too short or not numeric, such
     * as "1", throws and falls back to [2].
     */
    private static List<Integer> parseDateGroupSizes(String str) {
        try {
            int month = Integer.parseInt(str.substring(0, 2));
            if (month <= 12) {
                // 月份
                return Collections.singletonList(2);
            } else {
                return Collections.singletonList(1);
            }
        } catch (Exception e) {
            return Collections.singletonList(2);
        }
    }


    @Override
    public CardPayError checkError() {
        // NewCardPayView treats a null result as no error, so with this switch on any expiry text
        // passes.
        if (MTICHornManager.unVerifyExpiryDate()) {
            return null;
        }
        return CardPayViewChecker.dateCheck(CardPayRegex.getDigitString(cardPayCellEdit.getText().toString(), 4));
    }

    /**
     * Only exactly four digits yield a value, e.g. "01 / 25" gives "25"; partial input returns "".
     */
    public String getDataYear() {
        String dateString = CardPayRegex.getDigitString(cardPayCellEdit.getText().toString());
        if (TextUtils.isEmpty(dateString) || dateString.length() != 4) {
            return "";
        }
        return dateString.substring(2, 4);
    }

    /**
     * Same four-digit rule as getDataYear but takes the first two digits, so "01 / 25" gives "01".
     */
    public String getDateMonth() {
        String dateString = CardPayRegex.getDigitString(cardPayCellEdit.getText().toString());
        if (TextUtils.isEmpty(dateString) || dateString.length() != 4) {
            return "";
        }
        return dateString.substring(0, 2);
    }

    @Override
    public void init() {
        super.init();
        cardPayFormatter = CardPayFormatter.newFormatter(
                " / ", CardPayDateView::getDateGroupSizes);
        cardPayCellEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void onFormatText(Editable s) {
        String currentStr = cardPayFormatter.getFormatString(CardPayRegex.getDigitString(s.toString(), 4));
        // A separator at index 1 means the first group has one digit, so a formatted "1 / 3"
        // becomes "01 / 3".
        if (currentStr.indexOf(" / ") == 1) {
            // 输入第二位的时候变形成 0s / YY
            currentStr = new StringBuilder(currentStr).insert(0, "0").toString();
        }
        // This runs after the zero-padding step, so "00 / 2" becomes "01 / 2" and a bare "00"
        // becomes "01".
        if (currentStr.startsWith("00")) {
            // 月份为 00 时矫正为 01
            currentStr = "01" + (currentStr.length() > 2 ? currentStr.substring(2) : "");
        }
        cellBean.setContent(currentStr);
    }



    public CardPayDateView(Context context) {
        super(context);
    }

    public CardPayDateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardPayDateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CardPayDateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
