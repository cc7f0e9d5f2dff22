/*
 * Connects the page's text input component to a RecceTextInput view. onUpdateSelfProperty passes
 * each prop index and binary reader to the input-only index table, which decodes the value and
 * calls one of the visit methods here. The style visits set the view's text, font, alignment and
 * limits directly. The event visits install listeners that send the page a JSON payload {"text":
 * ...} under the index of the event prop. The onFocus and onBlur flags live on the view and are
 * read by one shared focus listener, so the two props can arrive in either order.
 */
package com.meituan.android.recce.views.input;

import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.views.base.RecceUIManagerUtils;
import com.meituan.android.recce.views.base.shadow.RecceShadowNodeImpl;
import com.meituan.android.recce.views.base.viewmanager.AbstractRecceBaseViewManager;
import com.meituan.android.recce.views.input.props.gens.PropVisitor;
import com.meituan.android.recce.views.input.props.gens.PropVisitorAcceptIndex;

/**
 * Binds the Recce "RECTextInput" component to a RecceTextInput. The events carry the input's
 * text as {"text": ...} under the index of the prop that asked for them.
 */
public class RecceTextInputManager extends AbstractRecceBaseViewManager<RecceTextInput, RecceShadowNodeImpl>
        implements PropVisitor<RecceTextInput> {

    public static final String RECCE_CLASS = "RECTextInput";

    @NonNull
    @Override
    public String getName() {
        return RECCE_CLASS;
    }

    @NonNull
    @Override
    public RecceTextInput createViewInstance(@NonNull RecceComponentApi component) {
        return new RecceTextInput(component.getSelf());
    }

    @Override
    public Class<? extends RecceShadowNodeImpl> getShadowNodeClass() {
        return RecceShadowNodeImpl.class;
    }

    @NonNull
    @Override
    public RecceShadowNodeImpl createShadowNodeInstance() {
        return new RecceShadowNodeImpl();
    }

    @Override
    public boolean onUpdateSelfProperty(@NonNull View view, int propKey, BinReader dataReader) {
        // Knows only the input-only indexes 1000 to 1010; for any other index it returns false and
        // leaves the reader where it was.
        return PropVisitorAcceptIndex.accept(propKey, view, dataReader, this);
    }

    /**
     * Gson builds the payload, so quotes and control characters in the text are escaped before the
     * string reaches dispatchEvent2View.
     */
    private static void sendText(RecceTextInput view, int event, String name, String text) {
        JsonObject payload = new JsonObject();
        payload.addProperty("text", text);
        RecceUIManagerUtils.dispatchEvent2View(view, event, name, payload.toString());
    }

    private static String textOf(RecceTextInput view) {
        // A null text is sent as an empty string, never as null.
        return view.getText() == null ? "" : view.getText().toString();
    }

    @Override
    public void visitText(RecceTextInput view, String value) {
        view.setTextFromPage(value);
    }

    @Override
    public void visitColor(RecceTextInput view, int value) {
        view.setTextColor(value);
    }

    @Override
    public void visitFontSize(RecceTextInput view, float value) {
        view.setFontSize(value);
    }

    @Override
    public void visitFontFamily(RecceTextInput view, String value) {
        view.setFontFamily(value);
    }

    /** 1 is italic. */
    @Override
    public void visitFontStyle(RecceTextInput view, int value) {
        // Any code other than 1, including 0, turns italic off.
        view.setItalic(value == 1);
    }

    /** Codes in the order normal, bold, 100 to 900. */
    @Override
    public void visitFontWeight(RecceTextInput view, int value) {
        // Example: code 1 gives 700 (bold); code 2 gives (2-1)*100 = 100 and code 10 gives 900; 0
        // and any code outside 1 to 10 fall back to 400.
        int weight;
        if (value == 1) {
            weight = 700;
        } else if (value >= 2 && value <= 10) {
            weight = (value - 1) * 100;
        } else {
            weight = 400;
        }
        view.setFontWeight(weight);
    }

    /** Codes in the order auto, left, right, center, justify (laid out as left). */
    @Override
    public void visitTextAlign(RecceTextInput view, int value) {
        int horizontal;
        // Codes 1 and 4 both give LEFT; 0 and unknown codes give START, which follows the layout
        // direction.
        switch (value) {
            case 1:
            case 4:
                horizontal = Gravity.LEFT;
                break;
            case 2:
                horizontal = Gravity.RIGHT;
                break;
            case 3:
                horizontal = Gravity.CENTER_HORIZONTAL;
                break;
            default:
                horizontal = Gravity.START;
                break;
        }
        // Keeps the vertical bits of the current gravity and replaces the horizontal ones; e.g.
        // CENTER_VERTICAL|LEFT with code 2 becomes CENTER_VERTICAL|RIGHT.
        view.setGravity((view.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) | horizontal);
    }

    @Override
    public void visitNumberOfLines(RecceTextInput view, int value) {
        // Zero or a negative value leaves the current max lines as they are, so a later 0 does not
        // lift an earlier limit.
        if (value > 0) {
            view.setMaxLines(value);
        }
    }

    @Override
    public void visitPlaceholder(RecceTextInput view, String value) {
        view.setHint(value);
    }

    @Override
    public void visitPlaceholderTextColor(RecceTextInput view, int value) {
        view.setHintTextColor(value);
    }

    @Override
    public void visitMaxLength(RecceTextInput view, int value) {
        view.setMaxLength(value);
    }

    @Override
    public void visitEditable(RecceTextInput view, boolean value) {
        // The whole view is enabled or disabled, not just its editing.
        view.setEnabled(value);
    }

    @Override
    public void visitMultiline(RecceTextInput view, boolean value) {
        view.setMultiline(value);
    }

    @Override
    public void visitSecureTextEntry(RecceTextInput view, boolean value) {
        view.setSecure(value);
    }

    @Override
    public void visitKeyboardType(RecceTextInput view, int value) {
        view.setKeyboardType(value);
    }

    @Override
    public void visitOnChangeText(RecceTextInput view) {
        // Each change sends the text that the view's change listener passes in, under
        // ON_CHANGE_TEXT.
        view.setTextChangeListener(text -> sendText(view, PropVisitorAcceptIndex.ON_CHANGE_TEXT, "onChangeText", text));
    }

    @Override
    public void visitOnFocus(RecceTextInput view) {
        // The flag is set before the listener is installed; because the listener reads the flags
        // at each focus change, installing it again for onBlur keeps onFocus working.
        view.shouldNotifyOnFocus = true;
        view.setOnFocusChangeListener(focusListener(view));
    }

    @Override
    public void visitOnBlur(RecceTextInput view) {
        view.shouldNotifyOnBlur = true;
        view.setOnFocusChangeListener(focusListener(view));
    }

    /** Sends the focus events that the page listens to; both share the view's one listener. */
    private static View.OnFocusChangeListener focusListener(RecceTextInput view) {
        // Reads shouldNotifyOnFocus and shouldNotifyOnBlur when focus changes rather than
        // capturing them, so each prop can replace the other's listener without losing events.
        return (v, hasFocus) -> {
            if (hasFocus && view.shouldNotifyOnFocus) {
                sendText(view, PropVisitorAcceptIndex.ON_FOCUS, "onFocus", textOf(view));
            } else if (!hasFocus && view.shouldNotifyOnBlur) {
                sendText(view, PropVisitorAcceptIndex.ON_BLUR, "onBlur", textOf(view));
            }
        };
    }

    /** The keyboard's action key (done, go, send, search, next) submits the text. */
    @Override
    public void visitOnSubmitEditing(RecceTextInput view) {
        view.setOnEditorActionListener((v, actionId, event) -> {
            // Unspecified and none action ids send nothing.
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_NONE) {
                return false;
            }
            sendText(view, PropVisitorAcceptIndex.ON_SUBMIT_EDITING, "onSubmitEditing", textOf(view));
            // Returns false even after sending, so the system's default handling of the action,
            // such as moving focus on next, still runs.
            return false;
        });
    }
}
