/*
 * Security-code input cell. It follows card BIN results to learn the brand and whether the code is
 * optional. The brand sets the maximum digit count in onFormatText and the rule used by
 * checkError. When the code is optional, the title shows a localized optional label, and an empty
 * entry passes the check.
 */
package com.meituan.android.internationCashier.card.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.meituan.android.internationCashier.card.CardPayCardBinObserver;
import com.meituan.android.internationCashier.card.CardPayError;
import com.meituan.android.internationCashier.card.CardPayRegex;
import com.meituan.android.internationCashier.card.CardPayViewChecker;
import com.meituan.android.internationCashier.card.bean.CardPayBinResponse;
import com.meituan.android.internationCashier.horn.MTICHornManager;
import com.meituan.android.internationalBase.utils.LocalizedStrings;

public class CardPayCodeView extends CardPayCellView implements CardPayCardBinObserver {

    /**
     * Defaults to false, so the code is required until a BIN result says otherwise.
     */
    private boolean isCvvNotRequired;
    /**
     * Null until the first onCardBinChanged; it is passed to CardPayRegex and CardPayViewChecker
     * as it is.
     */
    private String cardBrand;
    private String i18NSecurityCodeOptionalText;

    public CardPayCodeView(Context context) {
        super(context);
    }

    public CardPayCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardPayCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CardPayCodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public CardPayError checkError() {
        // When the Horn switch turns security-code checking off, any entry passes.
        if (MTICHornManager.unVerifySecurityCode()) {
            return null;
        }
        final String securityCode = cardPayCellEdit.getText().toString();
        // An empty code passes only when optional; a non-empty code is always checked, even when
        // optional.
        if (isCvvNotRequired && TextUtils.isEmpty(securityCode)) {
            // 安全码非必要且为空字符串，无需校验
            return null;
        }
        return CardPayViewChecker.securityCodeCheck(CardPayRegex.getDigitString(securityCode), cardBrand);
    }

    public String getSecurityCode() {
        return CardPayRegex.getDigitString(cardPayCellEdit.getText().toString());
    }

    @Override
    public void init() {
        super.init();
        cardPayCellEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // There is no field initializer, so this value, set during the base constructor, is kept.
        i18NSecurityCodeOptionalText = LocalizedStrings.localize("api_payfe_mtic_optional", "(Opt.)");
    }

    @Override
    public void onCardBinChanged(CardPayBinResponse cardBinResponse) {
        if (cardBinResponse == null) {
            return;
        }
        this.cardBrand = cardBinResponse.getCardBrand();
        // Statuses -1 and 0 always require the code. Status 1 follows the response, where
        // cvvRequired 0 makes it optional and shows "(Opt.)". Any other status keeps the previous
        // value.
        switch (CardPayRegex.getCardBrandStatus(cardBrand)) {
            case -1:
            case 0:
                isCvvNotRequired = false;
                break;
            case 1:
                isCvvNotRequired = (cardBinResponse.getCvvRequired() == 0);
                break;
        }
        cellBean.setOptional(isCvvNotRequired ? i18NSecurityCodeOptionalText : "");
        refreshTitleAndText();
    }

    @Override
    public void onFormatText(Editable s) {
        // The brand sets the limit, so non-digits and extra digits are dropped before the text is
        // written back by refreshTitleAndText.
        int securityCodeLimit = CardPayRegex.getCardBrandSecurityCodeLimit(cardBrand);
        cellBean.setContent(CardPayRegex.getDigitString(s.toString(), securityCodeLimit));
    }

}
