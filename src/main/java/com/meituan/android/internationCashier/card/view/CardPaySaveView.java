/*
 * Horizontal row offering to save the card for the next payment. Every constructor calls init,
 * which inflates the row layout into this view, labels it with a localized string that falls back
 * to English, and starts the checkbox checked. NewCardPayView reads getChecked to set the
 * save-card flag on its result.
 */
package com.meituan.android.internationCashier.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.meituan.android.internationCashier.R;
import com.meituan.android.internationalBase.utils.LocalizedStrings;

// 保存卡信息用于下次支付
public class CardPaySaveView extends LinearLayout {

    private AppCompatCheckBox checkBox;

    public CardPaySaveView(Context context) {
        super(context);
        init();
    }


    public boolean getChecked() {
        return checkBox.isChecked();
    }

    public void init() {
        setOrientation(HORIZONTAL);

        // 加载布局
        inflate(getContext(), R.layout.mtic__layout_card_pay_select_for_save,this);

        checkBox = findViewById(R.id.card_pay_select_for_save_checkbox);
        TextView content = findViewById(R.id.card_pay_select_for_save_content);

        content.setText(LocalizedStrings.getString("api_payfe_mtic_title_save_for_next_pay", "Save for my next payment"));

        // Tapping the text flips the checkbox too, so the user need not hit the box itself.
        content.setOnClickListener(v -> {
            checkBox.setChecked(!checkBox.isChecked());
        });

        // New rows start ticked; callers can change the state later through initViewData.
        initViewData(true);
    }


    public void initViewData(boolean checked) {
        checkBox.setChecked(checked);
    }

    public CardPaySaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardPaySaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CardPaySaveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

}
