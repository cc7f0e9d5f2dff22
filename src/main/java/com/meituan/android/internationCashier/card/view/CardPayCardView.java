/*
 * A card-number input cell that cuts typed text to at most 19 digits, regroups it with spaces by
 * card brand, and works out the brand and bin while the user types. Short input gets a brand
 * guessed locally; at 8 digits, and at 12 or more when the cached bin no longer prefixes the
 * input, it asks its controller for bin data. Bin results arrive in onCardBinChanged, which
 * updates the brand, the icon, the illegal flag and a 12-digit cached bin that checkError and
 * later formatting read. init must run first, since it creates the formatter and the controller.
 */
package com.meituan.android.internationCashier.card.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.meituan.android.internationCashier.CashierDrawable;
import com.meituan.android.internationCashier.card.CardPayCardBinObserver;
import com.meituan.android.internationCashier.card.CardPayController;
import com.meituan.android.internationCashier.card.CardPayError;
import com.meituan.android.internationCashier.card.CardPayFormatter;
import com.meituan.android.internationCashier.card.CardPayRegex;
import com.meituan.android.internationCashier.card.CardPayViewChecker;
import com.meituan.android.internationCashier.card.bean.CardPayBinResponse;
import com.meituan.android.internationCashier.horn.MTICHornManager;
import com.meituan.android.internationalBase.utils.LocalizedStrings;

import java.util.Arrays;
import java.util.List;

public class CardPayCardView extends CardPayCellView implements CardPayCardBinObserver {

    /**
     * Starts empty and only ever holds the first 12 digits of a server bin. Because every string
     * starts with "", the isEmpty test is what lets the first 12-digit input make a request.
     */
    private String cardBin = "";
    /**
     * Set only from non-local responses; a local preview resets it to false.
     */
    private boolean cardBinIllegal;

    /**
     * 不同卡（或则不同cardBin的卡），卡号格式不同；
     * 需要用cardBrand来进行格式化卡号字符串；
     * 需要根据cardBin自动填入cardBrand;
     */
    private String cardBrand;

    protected CardPayController cardPayController;

    protected CardPayFormatter cardPayFormatter;

    public CardPayCardView(Context context) {
        super(context);
    }

    public CardPayCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardPayCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CardPayCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Trace: 7 digits gives a local brand guess; exactly 8 makes one request; 9 to 11 do nothing;
     * 12 or more request again unless a cached 12-digit bin such as 411111111111 prefixes the
     * input, so 4111111111112 makes no new request.
     */
    private void checkCardBrandAndCardBin(String originCardNumber) {
        if (originCardNumber.length() < 8) {
            // 8位卡号以内，设定为本地预览模式；
            CardPayBinResponse preParse = CardPayBinResponse.newNativeCheckBrand(CardPayRegex.getCardBrand(originCardNumber));
            onCardBrandChanged(preParse);
        } else if (originCardNumber.length() == 8) {
            // 用户输入了8位卡号，请求一次；
            cardPayController.requestCardBin(originCardNumber);
        } else if (originCardNumber.length() >= 12 && (!originCardNumber.startsWith(cardBin) || TextUtils.isEmpty(cardBin) || cardBin.length() < 12)) {
            // 卡号不少于12位，并且前12位与已记录的cardBin不一致，请求一次；
            cardPayController.requestCardBin(originCardNumber);
        }
    }

    /**
     * Amex groups 4-6-5 span 15 digits, the other brands 4-4-4-4 span 16; a null brand falls to
     * the 4-4-4-4 default.
     */
    private List buildCardNumberGroups(String cardNumber) {
        if (TextUtils.equals(cardBrand, "Amex")) {
            return Arrays.asList(4, 6, 5);
        } else {
            // MasterCard Visa JCB UnionPay 都是
            return Arrays.asList(4, 4, 4, 4);
        }
    }

    @Override
    public CardPayError checkError() {
        // When this switch is on, validation is skipped and null means no error.
        if (MTICHornManager.unVerifyCardNumber()) {
            return null;
        }
        if (cardBinIllegal) {
            return CardPayError.newError("1", LocalizedStrings.localize("api_payfe_mtic_error_card_invalid", "The card is not supported."));
        }
        // The same 19-digit cap as getCardNumber, checked against the current brand.
        return CardPayViewChecker.cardCheck(CardPayRegex.getDigitString(cardPayCellEdit.getText().toString(), 19), cardBrand);
    }

    public String getCardNumber() {
        return CardPayRegex.getDigitString(cardPayCellEdit.getText().toString(), 19);
    }

    @Override
    public int getStatusErrorIconRes() {
        return CashierDrawable.mtic__card_pay_error;
    }

    /**
     * return 0 代表卡号输入框不需要展示
     * {@link com.meituan.android.internationCashier.card.view.CardPayCellView#getStatusRightIconRes()}
     */
    @Override
    public int getStatusRightIconRes() {
        return 0;
    }

    @Override
    public void init() {
        super.init();
        // The grouping is passed as a method reference, so each formatting pass reads the brand
        // current at that moment.
        cardPayFormatter = CardPayFormatter.newFormatter(" ", this::buildCardNumberGroups);

        cardPayController = new CardPayController(this);

        cardPayCellEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void onCardBinChanged(CardPayBinResponse cardBinResponse) {
        if (cardBinResponse == null) {
            return;
        }
        onCardBrandChanged(cardBinResponse);
        if (!cardBinResponse.isNativeCheck()) {
            // 非本地预览模式
            cardBinIllegal = cardBinResponse.isIllegal();

            // 以cardBin的前12位卡号作为卡bin
            String cardBin = cardBinResponse.getCardBin();
            // A bin shorter than 12 digits is ignored and the earlier cached bin is kept.
            if (!TextUtils.isEmpty(cardBin) && cardBin.length() >= 12) {
                this.cardBin = cardBin.substring(0, 12);
            }
        } else {
            // 本地预览模式，cardBin 不存
            cardBinIllegal = false;
        }
        refreshTitleAndText();
    }

    /**
     * The observer hears each bin result of this cell's controller.
     */
    public void addObserver(CardPayCardBinObserver observer) {
        cardPayController.addObserver(observer);
    }

    public void onCardBrandChanged(CardPayBinResponse cardBinResponse) {
        // A null response or an unchanged brand leaves the brand and the icons as they are.
        if (cardBinResponse != null && !TextUtils.equals(cardBrand, cardBinResponse.getCardBrand())) {
            // 卡的类型发生变化
            cardBrand = cardBinResponse.getCardBrand();

            cellBean.setIcon(cardBinResponse.getCardBrandIcon());
            cellBean.setIconRes(cardBinResponse.getCardBrandIconRes());

            refreshNormalIcon();
        }
    }

    @Override
    public void onFocusClear(CardPayError error) {
        // Exactly one of the two icons is shown: the status icon when there is an error, the
        // normal icon otherwise.
        cardPayCellIconNormal.setVisibility(error != null ? INVISIBLE : VISIBLE);
        cardPayCellIconStatus.setVisibility(error == null ? INVISIBLE : VISIBLE);
    }

    @Override
    public void onFormatText(Editable s) {
        String digitString = CardPayRegex.getDigitString(s.toString(), 19);
        // 格式化
        String formatString = cardPayFormatter.getFormatString(digitString);
        // The format string is built before the bin check, so a brand change made in
        // checkCardBrandAndCardBin changes the grouping only on the next pass. Text that formats
        // the same as the stored content skips the bin check.
        if (!TextUtils.equals(formatString, cellBean.getContent())) {
            checkCardBrandAndCardBin(digitString);
            cellBean.setContent(formatString);
        }
    }

}
