package com.meituan.passport.oversea.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.passport.oversea.library.DrawableResourceIds;

/**
 * The passport input for phone numbers: digits read left to right in every locale, so the field
 * keeps that direction under a right-to-left language. It can hold a condition of a form's group
 * (the number is not empty), and it takes the rounded 16dp background in the new style.
 */
public class PassportInputLTR extends PassportInput {

    public PassportInputLTR(Context context) {
        super(context);
        initLtr();
    }

    public PassportInputLTR(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLtr();
    }

    public PassportInputLTR(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLtr();
    }

    private void initLtr() {
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        if (editText != null) {
            editText.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
    }

    /**
     * Adds "the number is not empty" to the group; the group is refreshed as the text changes.
     */
    public final void setInputWatcher(final ConditionGroup group) {
        if (group == null || editText == null) {
            return;
        }
        group.addCondition(new ConditionGroup.Condition() {
            @Override
            public void bind(final ConditionGroup conditionGroup) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        conditionGroup.refresh(true);
                    }
                });
            }

            @Override
            public boolean isSatisfied() {
                return editText.getText().length() > 0;
            }
        });
    }

    public void setUseNewStyle(boolean useNewStyle) {
        if (useNewStyle) {
            setBackgroundResource(DrawableResourceIds.passport_bg_normal_16dp);
        }
    }

    /**
     * After the clear button emptied the field: the field takes the focus for the new number.
     */
    public void onTextCleared() {
        if (editText != null) {
            editText.requestFocus();
        }
    }
}
