/*
 * A confirm button that, once a click is confirmed, reports a click event under a fixed id and
 * then asks the model helper found from this view to run its other-confirm step. It also returns
 * that same id as its bid.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.model.YodaModelHelper;

public class OtherConfirmButton extends BaseButton {

    private static final String CLICK_CID = "b_xrl5o12c";

    public OtherConfirmButton(Context context) {
        this(context, null);
    }

    public OtherConfirmButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.YodaBase_CommonButton);
    }

    public OtherConfirmButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onConfirmClick() {
        // The report runs before the model call, so the click is recorded even if the model step
        // throws.
        reportClick(CLICK_CID);
        YodaModelHelper.fromView(this).onOtherConfirm();
    }

    @Override
    public String getBid() {
        return CLICK_CID;
    }
}
