package com.meituan.msi.api.component.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.meituan.msi.MsiContext;

@SuppressLint({"AppCompatCustomView"})
public class MSIEdiText extends EditText {
    // Takes its context from MsiContext when constructed, so it needs that environment to hold
    // one before this view is created.
    public MSIEdiText() {
        super(MsiContext.getContext());
    }

    public MSIEdiText(Context context) {
        super(context);
    }

    public MSIEdiText(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public MSIEdiText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
