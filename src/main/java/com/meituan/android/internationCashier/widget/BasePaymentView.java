/*
 * Shows one payment method as a row with an icon, a name and a check box inside an inflated
 * layout. init stores the PaymentData2 and calls initView, which inflates the layout from
 * getLayoutResource and finds the child views; fillViewStatus then pushes the icon, name and
 * checked state into them. refreshView later recomputes the checked state and refills the row.
 * Subclasses can change the layout and the divider choice by overriding getLayoutResource and
 * isShowDividerLine.
 */
package com.meituan.android.internationCashier.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.f;
import com.meituan.android.internationalBase.utils.DisplayUtils;
import com.meituan.android.internationCashier.CashierDrawable;
import com.meituan.android.internationCashier.CashierIds;
import com.meituan.android.internationCashier.CashierLayout;
import com.meituan.android.internationCashier.bean.Icon;
import com.meituan.android.internationCashier.data.PaymentData2;

public class BasePaymentView extends LinearLayout implements IPaymentView{

    protected CheckBox isChosen;
    protected ImageView paymentIcon;
    protected TextView paymentName;
    protected PaymentData2 iPaymentData;
    protected LinearLayout bottomLabelsLayout;

    protected View dividerLineParent;

    protected boolean isChecked = false;

    public BasePaymentView(Context context) {
        super(context);
    }

    public BasePaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initCheckBox() {
        isChosen.setChecked(isChecked);
    }

    private void initPaymentIcon() {
        // Without an icon, the image view keeps whatever it showed before.
        Icon icon = iPaymentData.getIcon();
        if (icon == null) {
            return;
        }
        String iconUrl = icon.getEnable();
        // The enabled-state URL is passed to f.m, with the same default drawable given twice.
        f.m(iconUrl, paymentIcon, CashierDrawable.mtic__payment_default_pic, CashierDrawable.mtic__payment_default_pic);
    }

    private void initPaymentNameView() {
        // The display name is used first and the plain name is the fallback; if both are empty,
        // the previous text stays.
        String payName = iPaymentData.getShowName();
        if(TextUtils.isEmpty(payName)){
            payName = iPaymentData.getName();
        }
        if (!TextUtils.isEmpty(payName)){
            paymentName.setText(payName);
        }
    }

    @Override
    public void refreshView(PaymentData2 data) {
        // This is an identity comparison: only the exact instance bound in init marks this row as
        // checked, not an equal copy.
        isChecked = iPaymentData == data;
        fillViewStatus();
    }

    public void fillViewStatus() {
        //设置payment的icon
        initPaymentIcon();
        // 设置payment的名称
        initPaymentNameView();
        // 设置payment的check box
        initCheckBox();
    }

    public boolean isNormal() {
        // A status of 0 counts as normal; any other value does not.
        return iPaymentData.getStatus()==0;
    }



    @Override
    public void init(PaymentData2 paymentData) {
        // The data is stored first because fillViewStatus reads it, and initView must run before
        // fillViewStatus so the child views exist.
        iPaymentData = paymentData;
        initView();
        fillViewStatus();

    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    public View getView() {
        return this;
    }

    public View getDividerLineParent() {
        return dividerLineParent;
    }

    public void initView() {
        // Inflating with this view as root attaches the layout as a child, so the layout must
        // carry the icon, name, check box and bottom-labels ids.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutResource(), this);
        paymentIcon = (ImageView) view.findViewById(CashierIds.payment_icon);
        paymentName = (TextView) view.findViewById(CashierIds.payment_name);
        isChosen = (CheckBox) view.findViewById(CashierIds.payment_checkbox);
        bottomLabelsLayout = (LinearLayout) view.findViewById(CashierIds.layout_bottom_labels);

        if(isShowDividerLine()) {
            // While this stays null, the divider style, hide and show methods do nothing.
            dividerLineParent = view.findViewById(CashierIds.mpay__payment_divider);
        }else{
            dividerLineParent.setVisibility(GONE);
        }
    }

    public boolean isShowDividerLine(){
        return true;
    }

    public int getLayoutResource() {
        return CashierLayout.mtic__base_payment_view;
    }

    public void setDividerLineStyle(int margin, int color){
        if(dividerLineParent != null) {
            dividerLineParent.setPadding(DisplayUtils.dp2px(getContext(), margin), 0, 0, 0);
            // The parent was itself found by this id, and findViewById checks a view's own id
            // first, so this returns the parent and the color is set on it.
            View line = dividerLineParent.findViewById(CashierIds.mpay__payment_divider);
            line.setBackgroundColor(color);
        }
    }

    public void setDividerLineStyle(int margin){
        if(dividerLineParent != null){
            dividerLineParent.setPadding(DisplayUtils.dp2px(getContext(), margin), 0 , 0,0);
        }
    }

    public void hideDivider(){
        if(dividerLineParent != null){
            dividerLineParent.setVisibility(View.GONE);
        }
    }

    public void showDivider(){
        if(dividerLineParent != null){
            dividerLineParent.setVisibility(View.VISIBLE);
        }
    }
}
