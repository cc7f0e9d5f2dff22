/*
 * Same clear-button behaviour for PassportInputLTR: the click goes to AopHelper, then the edit
 * text is emptied before onTextCleared runs, so that hook always sees empty text.
 */
package com.meituan.passport.oversea.view;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class ClearTextLtrClickListener implements View.OnClickListener {

    public final PassportInputLTR inputLtr;

    public ClearTextLtrClickListener(PassportInputLTR inputLtr) {
        this.inputLtr = inputLtr;
    }

    @Override
    public final void onClick(View v) {
        AopHelper.onViewClick(v);
        inputLtr.editText.setText("");
        inputLtr.onTextCleared();
    }
}
