package com.meituan.msi.api.component.input;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.inputmethod.InputMethodManager;

import com.meituan.msi.component.IMsiComponent;

/**
 * The text field that the input and text area components share: it hides its keyboard when the
 * front end moves to another field.
 */
public abstract class InputComponent extends MSIEdiText implements IMsiComponent {

    protected InputComponent() {
        super();
    }

    protected InputComponent(Context context) {
        super(context);
    }

    public void hideSoftInput() {
        InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * The activity that shows the field, or the application when the field is not in one.
     */
    public Context getActivityOrApplication() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return getContext().getApplicationContext();
    }
}
