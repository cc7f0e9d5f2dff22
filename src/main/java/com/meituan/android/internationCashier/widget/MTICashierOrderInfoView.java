/*
 * Shows an order's currency symbol, amount and name inside this layout. The constructors inflate
 * nothing, so init() must run once before refreshView(); until then the three view fields are
 * null. refreshView() then fills the views, turning the fee's cents into a decimal amount.
 */
package com.meituan.android.internationCashier.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.video.util.FontUtils;
import com.meituan.android.internationCashier.bean.TransFee;
import com.meituan.android.internationCashier.CashierIds;
import com.meituan.android.internationCashier.CashierLayout;
import com.meituan.android.internationalBase.utils.MoneyFormatter;

public class MTICashierOrderInfoView extends LinearLayout implements IOrderInfoView {

    private TextView moneySymbol;
    private AutoChangeNumberView moneyTxt;
    private TextView orderName;

    public MTICashierOrderInfoView(Context context) {
        super(context);
    }

    public MTICashierOrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the child layout into this view itself, then looks up the views from that inflated
     * tree. Each font is only applied when FontUtils returns one, so the layout's own font stays
     * otherwise.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(CashierLayout.mtic__business_info, this);
        moneySymbol = findViewById(CashierIds.money_symbol);
        moneyTxt = findViewById(CashierIds.money_txt);

        Typeface typeface = FontUtils.getSymbolTypeface(getContext());
        if (typeface != null) {
            moneySymbol.setTypeface(typeface);
        }

        Typeface typeface1 = FontUtils.getNumberTypeface(getContext());
        if (typeface1 != null) {
            moneyTxt.setTypeface(typeface1);
        }

        orderName = findViewById(CashierIds.order_name);
    }

    public void init() {
        initView();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void refreshView(TransFee transFee, String text, String symbol) {
        // An empty or null symbol keeps whatever the symbol view already shows.
        if (!TextUtils.isEmpty(symbol)) {
            moneySymbol.setText(symbol);
        }

        if (transFee != null) {
            // Converts cents to whole units before formatting; for example, 1234 cents becomes
            // 12.34 before it reaches MoneyFormatter. A null fee leaves the previous amount in
            // place.
            String text1 = MoneyFormatter.format(transFee.getCent().longValue() * 1.0 / 100.0);
            moneyTxt.setText(text1);
        }

        // Unlike the symbol and amount, the name is set with no check, so a null text clears the
        // view.
        orderName.setText(text);
    }
}
