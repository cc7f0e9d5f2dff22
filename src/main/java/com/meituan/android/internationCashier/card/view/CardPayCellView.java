/*
 * Base form row with a title, an optional label, an edit box, a brand or normal icon, a status
 * icon and an error tip. Its shown state lives in a CardPayCellBean given through initViewData,
 * and each refresh method copies from the bean into the views. Every constructor calls init, which
 * inflates the layout and wires the focus and text listeners. Subclasses override checkError,
 * onFormatText, the status icons and onFocusClear. On blur, or on onCheck, the result of
 * checkError becomes the error tip and status icon; on focus, the tip is cleared. initViewData
 * must run before any focus or edit, because cellBean is null until then.
 */
package com.meituan.android.internationCashier.card.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.f;
import com.dianping.video.videofilter.transcoder.compat.ParamsBuilder;
import com.meituan.android.internationCashier.CashierColor;
import com.meituan.android.internationCashier.CashierDrawable;
import com.meituan.android.internationCashier.CashierIds;
import com.meituan.android.internationCashier.CashierLayout;
import com.meituan.android.internationCashier.card.CardPayError;
import com.meituan.android.internationCashier.card.bean.CardPayCellBean;
import com.meituan.android.internationCashier.report.CashierReporter;

public class CardPayCellView extends LinearLayout {

    private LinearLayout cardPayCellFocus;

    protected EditText cardPayCellEdit;

    protected TextView cardPayCellError;

    /**
     * 小标题
     */
    protected TextView cardPayCellTitle;

    /**
     * 可选字段的标题，不绑定 CellBean 的数据；由各个子 view 控制；
     */
    protected TextView cardPayCellTitleOptional;

    /**
     * 图标，正常状态
     */
    protected ImageView cardPayCellIconNormal;

    /**
     * 状态图标
     */
    protected ImageView cardPayCellIconStatus;

    /**
     * Null until initViewData; every refresh and focus handler reads it without a null check.
     */
    protected CardPayCellBean cellBean;

    /**
     * 记录当前图标的url或资源id，仅在变化时才重新加载
     */
    private String iconUri;

    public CardPayCellView(Context context) {
        super(context);
        init();
    }

    public CardPayCellView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardPayCellView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CardPayCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * An empty error tip means "no error" to setErrorTip, which hides the tip row and restores the
     * normal background.
     */
    private void handleFocusChange(boolean hasFocus, boolean touchMode) {
        if (!hasFocus) {
            // focus -> blur
            CardPayError error = checkError();
            cellBean.setErrorTip(error != null ? error.getErrorMessage() : "");
            cellBean.setStatusIconRes(error == null ? getStatusRightIconRes() : getStatusErrorIconRes());

            onFocusClear(error);
        } else {
            // blur -> focus
            cellBean.setErrorTip("");
            onFocusIn();
        }
        refreshIconAndTip(hasFocus, touchMode ? true : false);
    }

    /**
     * A non-empty tip is reported each time it is shown. The exception is touch mode when the same
     * tip is already visible, so repeated blurs with an unchanged error report once. onCheck
     * passes false for touchMode, so its tip is always reported.
     */
    private void setErrorTip(String tip, boolean hasFocus, boolean touchMode) {
        boolean needRecord = true;
        if (TextUtils.isEmpty(tip)) {
            needRecord = false;
            cardPayCellError.setVisibility(GONE);
            cardPayCellFocus.setBackground(ContextCompat.getDrawable(getContext(),
                hasFocus ? CashierDrawable.mtic__card_pay_edit_focus : CashierDrawable.mtic__card_pay_unfocus));
        } else {
            if (touchMode && cardPayCellError.getVisibility() == VISIBLE
                && TextUtils.equals(cardPayCellError.getText(), tip)) {
                needRecord = false;
            }
            cardPayCellError.setVisibility(VISIBLE);
            cardPayCellError.setText(tip);
            cardPayCellFocus.setBackground(ContextCompat.getDrawable(getContext(), CashierDrawable.mtic__card_pay_edit_error));

            if (needRecord) {
                // checkError is run again only to get the error type for the report.
                CardPayError error = checkError();
                String errorType = error == null ? "" : error.getErrorType();
                reportCardAreaErrorMsgMV(tip, errorType);
            }
        }
    }

    private void setNormalIcon(String icon, int iconRes) {
        // With no URL and no resource, the previous icon and key stay in place.
        if (TextUtils.isEmpty(icon) && iconRes == 0) {
            return;
        }

        String str = !TextUtils.isEmpty(icon) ? icon : String.valueOf(iconRes);
        // 仅在图标变化时更新
        if (!TextUtils.equals(str, iconUri)) {
            iconUri = str;
        } else {
            return;
        }
        if (!TextUtils.isEmpty(icon)) {
            f.m(icon, cardPayCellIconNormal, CashierColor.mtic__card_pay_background, CashierColor.mtic__card_pay_background);
        } else {
            try {
                f.n(iconRes, cardPayCellIconNormal, CashierColor.mtic__card_pay_background, CashierColor.mtic__card_pay_background);
            } catch (Exception e) {
                return;
            }
        }
    }

    private void setStatusIcon(int iconRes) {
        // A resource of 0 leaves the current status image untouched.
        if (iconRes != 0) {
            f.n(iconRes, cardPayCellIconStatus, CashierColor.mtic__card_pay_background, CashierColor.mtic__card_pay_background);
        }
    }

    /**
     * Null means no error; subclasses override this with their own checks.
     */
    public CardPayError checkError() {
        return null;
    }

    public int getStatusErrorIconRes() {
        return CashierDrawable.mtic__card_pay_error;
    }

    public int getStatusRightIconRes() {
        return CashierDrawable.mtic__card_pay_correct;
    }

    /**
     * Runs from every constructor, before subclass field initializers. Overrides must call
     * super.init first, because it inflates the views they use.
     */
    public void init() {
        setOrientation(LinearLayout.VERTICAL);

        inflate(getContext(), CashierLayout.mtic__layout_card_pay_cell_view, this);

        cardPayCellTitle = findViewById(CashierIds.card_pay_cell_title);
        cardPayCellTitleOptional = findViewById(CashierIds.card_pay_cell_title_optional);
        cardPayCellFocus = findViewById(CashierIds.card_pay_cell_focus);
        cardPayCellIconNormal = findViewById(CashierIds.card_pay_cell_icon_normal);
        cardPayCellIconStatus = findViewById(CashierIds.card_pay_cell_icon_error);
        cardPayCellError = findViewById(CashierIds.card_pay_cell_error);
        cardPayCellEdit = findViewById(CashierIds.card_pay_cell_edit);
        cardPayCellEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // A real focus change counts as touch mode, which allows the duplicate-report suppression
        // in setErrorTip.
        cardPayCellEdit.setOnFocusChangeListener((v, hasFocus) -> handleFocusChange(hasFocus, true));
        // For a user edit, onFormatText normalizes the text into the bean, then
        // refreshTitleAndText writes it back. The watcher's flag makes that write-back skip
        // formatting.
        cardPayCellEdit.addTextChangedListener(new FormatTextWatcher(cardPayCellEdit) {
            @Override
            public void afterManualTextChanged(Editable s) {
                super.afterManualTextChanged(s);
                onFormatText(s);
                refreshTitleAndText();
            }
        });
    }

    /**
     * A null bean is ignored and the previous one is kept.
     */
    public void initViewData(CardPayCellBean cellBean) {
        if (cellBean == null) {
            return;
        }
        this.cellBean = cellBean;

        cardPayCellEdit.setHint(cellBean.getHint());

        refreshTitleAndText();
        // Shows any tip already in the bean with the unfocused background, and reports it if it is
        // non-empty.
        refreshIconAndTip(false, false);
    }

    public void onCheck() {
        // Validates as if the field lost focus, with touchMode false so a non-empty tip is always
        // reported. If clearFocus then fires the focus listener, that pass sees the same tip
        // already visible and does not report it again.
        handleFocusChange(false, false);
        clearFocus();
    }

    public void onFocusClear(CardPayError error) {
        cardPayCellIconNormal.setVisibility(INVISIBLE);
        cardPayCellIconStatus.setVisibility(VISIBLE);
    }

    public void onFocusIn() {
        cardPayCellIconNormal.setVisibility(VISIBLE);
        cardPayCellIconStatus.setVisibility(INVISIBLE);
    }

    public void onFormatText(Editable s) {
        // Stores the raw text unchanged; subclasses filter or format it here.
        cellBean.setContent(s.toString());
    }


    public void refreshIconAndTip(boolean hasFocus, boolean touchMode) {
        refreshNormalIcon();
        setStatusIcon(cellBean.getStatusIconRes());
        setErrorTip(cellBean.getErrorTip(), hasFocus, touchMode);
    }

    public void refreshNormalIcon() {
        setNormalIcon(cellBean.getIcon(), cellBean.getIconRes());
    }

    public void refreshTitleAndText() {
        cardPayCellTitle.setText(cellBean.getTitle());
        if (!TextUtils.isEmpty(cellBean.getOptional())) {
            cardPayCellTitleOptional.setText(cellBean.getOptional());
            cardPayCellTitleOptional.setVisibility(VISIBLE);
        } else {
            cardPayCellTitleOptional.setVisibility(GONE);
        }
        // setText always fires the text watcher, which FormatTextWatcher expects after each manual
        // change.
        cardPayCellEdit.setText(cellBean.getContent());
    }

    public void reportCardAreaErrorMsgMV(String error_reason, String error_type) {
        // Only the type "4" is filtered out; an empty type is still reported.
        if (TextUtils.equals(error_type, "4")) {
            // 类型为 4 的错误不上报
            return;
        }
        ParamsBuilder reportBuilder = ParamsBuilder.create();
        reportBuilder.put(error_reason, "error_reason");
        reportBuilder.put(error_type, "error_type");
        CashierReporter.reportModelView("b_forex_pay_8snxycs2_mv", "海外API收银台首页-添卡输入框区域-错误信息提示文案", reportBuilder.build(), getContext());
    }

    /**
     * 对于edittext进行的统一文本格式化的帮助类，针对于自动引入 content 或则 开发者进行的文本格式化后；自行 replace 的部分，不会重复引发调用；
     */
    public static class FormatTextWatcher implements TextWatcher {
        /**
         * The flag alternates. The first afterTextChanged is treated as manual and sets the flag,
         * and the next one is taken as the write-back and clears it. afterManualTextChanged must
         * therefore set the text exactly once. If it did not, the next real user edit would be
         * taken as the write-back.
         */
        private EditText editText;

        private boolean changeFlag;

        public FormatTextWatcher(EditText editText) {
            this.editText = editText;
        }

        public void afterManualTextChanged(Editable s) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (changeFlag) {
                // Puts the cursor after the last character of the reformatted text.
                editText.setSelection(s.length());
                changeFlag = false;
                return;
            }
            changeFlag = true;
            afterManualTextChanged(s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }
}
