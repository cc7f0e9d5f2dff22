/*
 * A single-line input built as a frame that wraps the view of its own edit component. Text style
 * attributes go to that edit component and the rest style the frame. The JS methods read and
 * change the field's text and focus, and they touch the keyboard only when the context is an
 * activity. The async forms run their read on the main handler and answer through a callback.
 */
package com.sankuai.waimai.machpro.component.input;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.sankuai.waimai.daltavo.component.input.DeleteKeyListener;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.component.edit.EditKeyboardUtils;
import com.sankuai.waimai.machpro.component.edit.MPEditComponent;
import com.sankuai.waimai.machpro.component.edit.MPEditText;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

/**
 * Single-line text input exposed to JS: a frame holding the edit component's MPEditText. Key
 * presses in the field reach the page as "pressDelete".
 */
@SupportJSThread
public class MPInputComponent extends MPComponent<FrameLayout> {

    /**
     * Owns the field: createView places this component's view inside the frame.
     */
    public final MPEditComponent editComponent;

    public MPInputComponent(MPContext context) {
        super(context);
        // Must exist before getView first runs, because createView reads it.
        editComponent = new MPEditComponent(context);
    }

    @Override
    public FrameLayout createView() {
        FrameLayout frame = new FrameLayout(mMachContext.getContext());
        MPEditText editText = (MPEditText) editComponent.getView();
        // The field's background and padding are cleared, so the field fills the frame without the
        // platform's default underline or insets.
        editText.setSingleLine(true);
        editText.setBackground(null);
        editText.setPadding(0, 0, 0, 0);
        editText.setOnKeyListener(new DeleteKeyListener(this));
        // The field matches the frame, so the frame's laid-out size is the field's size.
        frame.addView(editText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    /** Text style keys go to the edit component; the rest style the frame. */
    @Override
    public void updateAttribute(String key, Object value) {
        if (key == null) {
            return;
        }
        // These keys must match the ones MPEditComponent handles. A key added there but not here
        // would only reach the frame's base attributes.
        switch (key) {
            case "color":
            case "text-indent":
            case "textIndent":
            case "font-style":
            case "fontStyle":
            case "font-weight":
            case "fontWeight":
            case "font-family":
            case "fontFamily":
                editComponent.updateAttribute(key, value);
                break;
            default:
                super.updateAttribute(key, value);
                break;
        }
    }

    public final MPEditText getEditText() {
        return (MPEditText) editComponent.getView();
    }

    @Keep
    @JSMethod(methodName = "blur")
    public void blur() {
        MPEditText editText = getEditText();
        editText.clearFocus();
        Context context = mMachContext.getContext();
        // Outside an activity the focus is cleared, but the keyboard is left as it is.
        if (context instanceof Activity) {
            EditKeyboardUtils.hideKeyboard((Activity) context);
        }
    }

    @Keep
    @JSMethod(methodName = "focus")
    public void focus() {
        MPEditText editText = getEditText();
        Context context = mMachContext.getContext();
        // With an activity, the field is made focusable, focused and the keyboard forced open;
        // otherwise the field only requests focus.
        if (context instanceof Activity) {
            EditKeyboardUtils.forceShowKeyboard((Activity) context, editText);
        } else {
            editText.requestFocus();
        }
    }

    @Keep
    @JSMethod(methodName = "clear")
    public void clear() {
        getEditText().setText("");
    }

    @Keep
    @JSMethod(methodName = "setValue")
    public void setValue(String value) {
        // Null becomes an empty field rather than being passed to setText.
        getEditText().setText(value == null ? "" : value);
    }

    @Keep
    @JSMethod(methodName = "value")
    public String value() {
        // The sync readers touch the view on the calling thread; valueAsync and isFocusedAsync run
        // them on the main handler instead.
        return getEditText().getText().toString();
    }

    @Keep
    @JSMethod(methodName = "isFocused")
    public boolean isFocused() {
        return getEditText().isFocused();
    }

    /** Reads the text on the main thread and hands it to the callback. */
    @Keep
    @JSMethod(methodName = "valueAsync")
    public void valueAsync(final MPJSCallBack callBack) {
        // The callback runs later on the main thread, after this method has returned.
        DensityUtils2.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callBack.invoke(value());
            }
        });
    }

    @Keep
    @JSMethod(methodName = "isFocusedAsync")
    public void isFocusedAsync(final MPJSCallBack callBack) {
        DensityUtils2.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callBack.invoke(isFocused());
            }
        });
    }
}
