/*
 * Wraps an edit text for the "RECTextInput" element. Each page setter stores its option in a field
 * and rebuilds the typeface or input type from all of those fields, so props may arrive in any
 * order. Text from the page goes through setTextFromPage, which raises mSettingText around setText
 * so the single text watcher passes only the user's edits to the listener.
 */
package com.meituan.android.recce.views.input;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

import com.meituan.android.recce.views.text.RecceFontManager;
import com.meituan.android.recce.views.text.RecceTypefaceUtils;

/**
 * The "RECTextInput" view: an edit text that takes the page's text, font and input options and
 * tells a listener the text that the user types (not the text that the page sets).
 */
public class RecceTextInput extends AppCompatEditText {

    /** Told of each change that the user makes to the text. */
    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    /**
     * This class only initialises these flags to false and never reads them.
     */
    public boolean shouldNotifyOnFocus = false;
    public boolean shouldNotifyOnBlur = false;
    private TextChangeListener mTextChangeListener;
    /**
     * True only while setTextFromPage runs, so afterTextChanged can tell the page's own change
     * apart from typing.
     */
    private boolean mSettingText;
    private String mFontFamily;
    private boolean mItalic;
    private int mFontWeight = 400;
    private boolean mMultiline;
    private boolean mSecure;
    private int mKeyboardClass = InputType.TYPE_CLASS_TEXT;

    public RecceTextInput(Context context) {
        super(context);
        // Clearing the default background removes its drawn line and its padding, and zero padding
        // keeps the text where the page's layout places the box.
        setBackground(null);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        updateInputType();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mSettingText && mTextChangeListener != null) {
                    mTextChangeListener.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setTextChangeListener(TextChangeListener listener) {
        mTextChangeListener = listener;
    }

    /** Sets the text from the page, keeping the cursor at its end; the listener is not told. */
    public void setTextFromPage(String text) {
        String value = text == null ? "" : text;
        Editable current = getText();
        // When the page sends back the text the field already holds, nothing is set, so the cursor
        // stays where the user put it.
        if (current != null && TextUtils.equals(current.toString(), value)) {
            return;
        }
        mSettingText = true;
        try {
            setText(value);
            setSelection(length());
        } finally {
            // Cleared in finally, so an exception in setText cannot leave the watcher muted for
            // all later typing.
            mSettingText = false;
        }
    }

    /** The size in dp, as the page gives it. */
    public void setFontSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setFontFamily(String fontFamily) {
        mFontFamily = fontFamily;
        updateTypeface();
    }

    public void setItalic(boolean italic) {
        mItalic = italic;
        updateTypeface();
    }

    public void setFontWeight(int weight) {
        mFontWeight = weight;
        updateTypeface();
    }

    public void setMaxLength(int maxLength) {
        // setFilters replaces every filter, so 0 or a negative value leaves none; with 20, input
        // stops at 20 characters.
        setFilters(maxLength > 0 ? new InputFilter[] {new InputFilter.LengthFilter(maxLength)} : new InputFilter[0]);
    }

    public void setMultiline(boolean multiline) {
        mMultiline = multiline;
        setSingleLine(!multiline);
        setGravity((multiline ? Gravity.TOP : Gravity.CENTER_VERTICAL) | Gravity.START);
        // setSingleLine changes the input type itself, so updateInputType runs last to restore the
        // type built from all the fields.
        updateInputType();
    }

    public void setSecure(boolean secure) {
        mSecure = secure;
        updateInputType();
    }

    /**
     * The keyboard: 0 default, 1 number pad, 2 decimal pad, 3 numeric, 4 email address, 5 phone
     * pad; any other value gives the default.
     */
    public void setKeyboardType(int keyboardType) {
        switch (keyboardType) {
            case 1:
            case 3:
                mKeyboardClass = InputType.TYPE_CLASS_NUMBER;
                break;
            case 2:
                mKeyboardClass = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                break;
            case 4:
                mKeyboardClass = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                break;
            case 5:
                mKeyboardClass = InputType.TYPE_CLASS_PHONE;
                break;
            default:
                mKeyboardClass = InputType.TYPE_CLASS_TEXT;
                break;
        }
        updateInputType();
    }

    private void updateInputType() {
        int type = mKeyboardClass;
        // The multi-line and password flags are added only for the text class. With secure on, a
        // number keyboard gets the numeric password variation and a phone keyboard stays unmasked.
        if ((type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
            if (mMultiline) {
                type |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            }
            if (mSecure) {
                type |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        } else if (mSecure && (type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER) {
            type |= InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        }
        setInputType(type);
    }

    private void updateTypeface() {
        // The typeface is built from all three stored fields, so setting the family, italic or
        // weight alone keeps the other two.
        int style = RecceTypefaceUtils.typefaceStyle(mItalic, mFontWeight);
        Typeface typeface = RecceFontManager.getInstance().getTypeface(mFontFamily, style, getContext().getAssets());
        // Passing the style as well lets the platform fake bold or italic when the loaded typeface
        // lacks them.
        setTypeface(typeface, style);
    }
}
