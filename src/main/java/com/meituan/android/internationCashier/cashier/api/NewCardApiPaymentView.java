/*
 * Payment row for entering a new card in the API-mode cashier. It shows icons of the accepted card
 * brands and, below the row, an inline card-entry form placed between two divider lines. The
 * form's container is visible only while the row is checked: refreshView toggles it and hides the
 * soft keyboard when it collapses. getCardPayInputInfo reads the typed card details from the form.
 */
package com.meituan.android.internationCashier.cashier.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dianping.nvnetwork.shark.monitor.util.ViewUtils;
import com.google.zxing.datamatrix.encoder.c;
import com.meituan.android.internationCashier.R;
import com.meituan.android.internationCashier.bean.AvailableCardBrand;
import com.meituan.android.internationCashier.card.bean.CardPayInputInfo;
import com.meituan.android.internationCashier.card.view.NewCardPayView;
import com.meituan.android.internationCashier.data.CashierData;
import com.meituan.android.internationCashier.widget.BasePaymentView;
import com.meituan.android.internationalBase.utils.DisplayUtils;

import java.util.List;

/**
 * 纯API收银台 新卡支付布局
 */
public class NewCardApiPaymentView extends BasePaymentView {
    /**
     * Created in initView; until then it is null and getCardPayInputInfo returns null.
     */
    public NewCardPayView newCardPayView;
    public List<AvailableCardBrand> availableCardBrands;
    public LinearLayout appendLayout;

    public NewCardApiPaymentView(Context context) {
        super(context);
    }

    public NewCardApiPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the brand list is kept from these arguments; it must be set before initView runs for
     * any icons to appear.
     */
    public NewCardApiPaymentView(Context context, List<AvailableCardBrand> availableCardBrands, NativeApiCashierFragment cashierFragment) {
        super(context);
        this.availableCardBrands = availableCardBrands;
    }

    public CardPayInputInfo getCardPayInputInfo() {
        CardPayInputInfo cardInputResult = null;
        if (newCardPayView != null) {
            cardInputResult = newCardPayView.getCardInputResult();
        }
        return cardInputResult;
    }

    @Override
    public final void initView() {
        super.initView();
        // The row's own divider is hidden because the append area draws its own divider lines.
        hideDivider();
        // 更新图标
        LinearLayout.LayoutParams lp;
        // Icons are added only when both the label area and the brand list exist.
        if (bottomLabelsLayout != null && availableCardBrands != null) {
            for (int i = 0; i < availableCardBrands.size(); i++) {
                AvailableCardBrand brand = availableCardBrands.get(i);
                ImageView imageView = new ImageView(getContext());
                // A brand without icon data still gets an empty ImageView, keeping one slot per
                // brand.
                if (brand != null && brand.getIcon() != null) {
                    c.o(brand.getIcon().getEnable(), imageView, R.drawable.mtic__payment_default_pic, R.drawable.mtic__payment_default_pic);
                }
                bottomLabelsLayout.addView(imageView);
                lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // Example: 3 brands give the first two a 4dp right margin and the last none, so
                // gaps appear only between icons.
                if (i != availableCardBrands.size() - 1) {
                    lp.setMargins(0, 0, DisplayUtils.dp2px(getContext(), 4), 0);
                }
                imageView.setLayoutParams(lp);
            }
        }
        // appendLayout is assigned only here, so refreshView must run after initView.
        appendLayout = (LinearLayout) findViewById(R.id.base_payment_append_view);
        appendLayout.setVisibility(View.VISIBLE);
        appendLayout.addView(LayoutInflater.from(getContext()).inflate(R.layout.mtic__newcard_payment_divider_line, null));
        newCardPayView = new NewCardPayView(getContext());
        appendLayout.addView(newCardPayView);
        appendLayout.addView(LayoutInflater.from(getContext()).inflate(R.layout.mtic__newcard_payment_divider_line, null));
    }

    @Override
    public final void refreshView(CashierData data) {
        super.refreshView(data);
        // isChecked is updated by super.refreshView, so the form shows only while this row is the
        // selected one.
        if (isChecked) {
            hideDivider();
            appendLayout.setVisibility(View.VISIBLE);
        } else {
            showDivider();
            ViewUtils.hideSoftInput(appendLayout);
            appendLayout.setVisibility(View.GONE);
        }
    }
}
