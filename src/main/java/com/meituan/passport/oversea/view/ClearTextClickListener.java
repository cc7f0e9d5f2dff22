/*
 * Click handler for a PassportInput's clear button: the click is reported to AopHelper, the
 * input's edit text is set to an empty string, and then onTextCleared is called.
 */
package com.meituan.passport.oversea.view;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class ClearTextClickListener implements View.OnClickListener {
    public final PassportInput input;

    public ClearTextClickListener(PassportInput input) {
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        AopHelper.onViewClick(v);
        input.editText.setText("");
        input.onTextCleared();
    }
}
