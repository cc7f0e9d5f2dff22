/*
 * Cardholder-name cell. init switches the base cell's editor to plain text input. onFormatText
 * passes each edit through CardPayRegex.getLimitNameString before storing it in the cell bean.
 * checkError runs holderNameCheck on the raw editor text, unless
 * MTICHornManager.unVerifyHolderName() turns the check off, in which case it returns null (no
 * error).
 */
package com.meituan.android.internationCashier.card.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.meituan.android.internationCashier.card.CardPayError;
import com.meituan.android.internationCashier.card.CardPayRegex;
import com.meituan.android.internationCashier.card.CardPayViewChecker;
import com.meituan.android.internationCashier.horn.MTICHornManager;

public class CardPayNameView extends CardPayCellView{

    @Override
    public CardPayError checkError() {
        if (MTICHornManager.unVerifyHolderName()) {
            return null;
        }
        return CardPayViewChecker.holderNameCheck(cardPayCellEdit.getText().toString());
    }

    /**
     * Returns the editor text exactly as shown, with no trimming; NewCardPayView reads it only
     * after checkError has passed.
     */
    public String getHolderName() {
        return cardPayCellEdit.getText().toString();
    }

    @Override
    public void init() {
        super.init();
        cardPayCellEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void onFormatText(Editable s) {
        String currentStr = CardPayRegex.getLimitNameString(s.toString());

        cellBean.setContent(currentStr);
    }


    public CardPayNameView(Context context) {
        super(context);
    }

    public CardPayNameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardPayNameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CardPayNameView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
