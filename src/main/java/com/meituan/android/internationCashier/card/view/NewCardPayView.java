/*
 * Composite card-entry form. init inflates the card-number, expiry, security-code, name and
 * save-card children and pads the form. It seeds each input cell with a localized title, hint and
 * empty content, and subscribes the code cell to card-number changes. getCardInputResult is the
 * read-out path: it validates the four input cells in a fixed order, copies their values into a
 * CardPayInputInfo only when nothing failed, then calls onCheck on each cell.
 */
package com.meituan.android.internationCashier.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.meituan.android.internationCashier.R;
import com.meituan.android.internationCashier.card.CardPayError;
import com.meituan.android.internationCashier.card.bean.CardPayCellBean;
import com.meituan.android.internationCashier.card.bean.CardPayInputInfo;
import com.meituan.android.internationalBase.utils.DisplayUtils;
import com.meituan.android.internationalBase.utils.LocalizedStrings;

import java.util.Arrays;
import java.util.List;

// 增强信用卡表单
public class NewCardPayView extends LinearLayout {

    // 卡号
    private CardPayCardView cardView;

    // 有效日期
    private CardPayDateView dateView;

    // CVV/CVN2
    private CardPayCodeView codeView;

    // 持卡人姓名
    private CardPayNameView nameView;

    // 保存此卡信息
    private CardPaySaveView saveView;


    /**
     * All four constructors run init, so the form is fully built however it is created or
     * inflated.
     */
    public NewCardPayView(Context context) {
        super(context);
        init();
    }


    /**
     * Returns the first error in the order card number, expiry, security code, name, or null when
     * all four pass; the save checkbox is not validated.
     */
    public CardPayError checkError() {
        // 需要检查的view
        List<CardPayCellView> cardPayCellViews = Arrays.asList(
                cardView,
                dateView,
                codeView,
                nameView
        );

        // Stops at the first failing cell, so at most one error comes back even if several fields
        // are wrong.
        for (CardPayCellView cardPayCellView : cardPayCellViews) {
            CardPayError error = cardPayCellView.checkError();
            if (error != null) {
                return error;
            }
        }
        return null;
    }

    /**
     * The returned object is never null; its error field tells the caller whether the value fields
     * were filled.
     */
    public CardPayInputInfo getCardInputResult() {
        CardPayInputInfo cardPayInputInfo = new CardPayInputInfo();
        CardPayError error = checkError();
        cardPayInputInfo.setCardPayError(error);

        // On failure the value fields stay unset, so callers must check getCardPayError before
        // reading them.
        if (error == null) {
            cardPayInputInfo.setCardNumber(cardView.getCardNumber());
            cardPayInputInfo.setExpireMonth(dateView.getDateMonth());
            cardPayInputInfo.setExpireYear(dateView.getDataYear());
            cardPayInputInfo.setSecurityCode(codeView.getSecurityCode());
            cardPayInputInfo.setHolderName(nameView.getHolderName());
            cardPayInputInfo.setNeedSaveCardFlag(saveView.getChecked());
        }

        // Runs whether or not validation passed, so every cell gets onCheck, not just the one that
        // failed.
        cardView.onCheck();
        dateView.onCheck();
        codeView.onCheck();
        nameView.onCheck();
        return cardPayInputInfo;
    }

    /**
     * Order matters: inflation must come before findViewById, and the child views must be found
     * before initViewData and addObserver use them.
     */
    public void init() {
        setOrientation(VERTICAL);

        // 加载卡页面综合布局
        inflate(getContext(), R.layout.mtic__layout_card_pay_view,this);

        // 设置水平padding为 18 dp
        int padding = DisplayUtils.dp2px(getContext(), 18.0F);
        setPadding(padding, 0, padding, 0);

        // 查找内容view
        cardView = findViewById(R.id.card_pay_card);
        dateView = findViewById(R.id.card_pay_date);
        codeView = findViewById(R.id.card_pay_code);
        nameView = findViewById(R.id.card_pay_name);
        saveView = findViewById(R.id.card_pay_save);

        // 设置初始值
        initViewData();

        // 设置监听 --- 卡号变更时通知CVV
        cardView.addObserver(codeView);
    }


    /**
     * Resets all four input cells to empty content with an empty error tip; only the card and
     * security-code cells get default icons. The save checkbox is not touched here.
     */
    public void initViewData() {
        // 卡号
        cardView.initViewData(
                CardPayCellBean.newBuilder()
                        .setTitle(LocalizedStrings.getString("api_payfe_mtic_title_bank_card", "Card number"))
                        .setHint(LocalizedStrings.getString("api_payfe_mtic_hint_bank_card", "6234 5678 9012 3456"))
                        .setContent("")
                        .setIconRes(R.drawable.mtic__card_pay_card_def)
                        .setErrorTip("")
                        .build()
        );

        // 有效日期
        dateView.initViewData(
                CardPayCellBean.newBuilder()
                        .setTitle(LocalizedStrings.getString("api_payfe_mtic_title_expire_date", "Expiry date"))
                        .setHint(LocalizedStrings.getString("api_payfe_mtic_hint_expire_date", "MM/YY"))
                        .setContent("")
                        .setErrorTip("")
                        .build()
        );
        // 卡安全码
        codeView.initViewData(
                CardPayCellBean.newBuilder()
                        .setTitle(LocalizedStrings.getString("api_payfe_mtic_title_security_code", "Security code"))
                        .setHint(LocalizedStrings.getString("api_payfe_mtic_hint_security_code", "123"))
                        .setContent("")
                        .setIconRes(R.drawable.mtic__card_pay_cvv_def)
                        .setErrorTip("")
                        .build()
        );

        // 持卡人
        nameView.initViewData(
                CardPayCellBean.newBuilder()
                        .setTitle(LocalizedStrings.getString("api_payfe_mtic_title_holder_name", "Name on card"))
                        .setHint(LocalizedStrings.getString("api_payfe_mtic_hint_enter_name", "Please enter the name on card"))
                        .setContent("")
                        .setErrorTip("")
                        .build()
        );
    }

    public NewCardPayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewCardPayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NewCardPayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
