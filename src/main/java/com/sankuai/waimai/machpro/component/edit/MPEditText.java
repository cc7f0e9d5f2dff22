package com.sankuai.waimai.machpro.component.edit;

import android.content.Context;
import android.widget.EditText;

/**
 * The view of a MachPro input: the text field that the input and text area components edit.
 */
public class MPEditText extends EditText {

    public MPEditText(Context context) {
        super(context);
        setIncludeFontPadding(false);
    }
}
