/*
 * A login text field built from an inflated layout holding an EditText, an eye toggle that masks
 * or shows the text, and a drop-down of email suffixes. init wires the listeners and reads the
 * styled mode, then setPassPortInputType sets keyboard type, masking and toggle visibility for
 * that mode. One text watcher forwards edits to the listener, records empty versus non-empty in
 * stateTracker, and while suffixes are enabled shows the suffix list with the typed prefix.
 * setEmailSuffixRealEnable takes effect only once the mode is EMAIL, so it must follow
 * setPassPortInputType. Saved state carries the text and masking flag itself, and the child views
 * save nothing of their own.
 */
package com.meituan.passport.oversea.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.codelog.Utils.UtilsHelper;
import com.dianping.nvnetwork.util.LogUtils;
import com.meituan.passport.oversea.library.R;
import com.sankuai.sailor.baseadapter.commons.api.DisplayUtils;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Built only through the three constructors near the end, each of which calls init; the public
 * fields are filled there and changed later by the setters.
 */
public class PassportInput extends LinearLayout{

    public Context context;

    public PassPortInputTypeEnum inputType;

    public EditText editText;

    public ImageView visibleToggle;

    public View emailSuffixContainer;

    public ListView emailSuffixList;

    /**
     * Gates the suffix list in afterTextChanged; stays false unless setEmailSuffixRealEnable is
     * called while the mode is EMAIL.
     */
    public boolean emailSuffixEnabled = false;

    /**
     * True while the text is masked; flipped by the eye toggle and stored in SavedState as 1 or 0.
     */
    public boolean cipherText = false;

    public EmailSuffixCallback emailSuffixCallback;

    public InputChangeListener inputChangeListener;

    /**
     * Tracks whether the field holds text; the watcher calls setHasText only when that changes,
     * e.g. on the first typed character and when the last one is deleted.
     */
    public InputStateTracker stateTracker = new InputStateTracker();

    /**
     * Set by setCipherText; the next onTextChanged call resets it and returns early, so that one
     * call reaches neither the listener nor the tracker.
     */
    public boolean skipTextChange;


    public interface EmailSuffixCallback {
        void clickItem(String name);

        void show();
    }

    /**
     * Works in two passes: while measuring, rows show only the suffix and each posts a width
     * check; once as many checks as suffixes have run, all rows are redrawn with the typed prefix
     * in front, capped at maxSuffixWidth.
     */
    public static final class EmailSuffixAdapter extends ArrayAdapter<String> {
        public final Context context;
        public final List<String> suffixes;
        public boolean measuring = true;

        /**
         * Counts finished width checks; measuring ends when it reaches the number of suffixes.
         */
        public AtomicInteger measuredCount = new AtomicInteger(0);
        /**
         * Starts large so the first real measurement replaces it; after that only smaller values
         * are kept, so it ends as the narrowest room any row leaves for the prefix.
         */
        public int maxSuffixWidth = 10000;

        public String inputPrefix = "";

        public EmailSuffixAdapter(Context context, List<String> suffixes) {
            super(context, R.layout.passport_input_email_suffix_item, suffixes);
            this.context = context;
            this.suffixes = suffixes;
        }

        /**
         * Called from afterTextChanged on each edit; the refresh redraws the visible rows so each
         * shows the new prefix.
         */
        public final void setInputPrefix(String inputPrefix) {
            this.inputPrefix = inputPrefix;
            notifyDataSetChanged();
        }


        @Override
        @NonNull
        public final View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            EmailSuffixViewHolder holder;
            // Rows are reused, so the two TextViews are looked up once and kept in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.passport_input_email_suffix_item, parent, false);
                holder = new EmailSuffixViewHolder();
                holder.beforeText = convertView.findViewById(R.id.before_tv);
                holder.afterText = convertView.findViewById(R.id.after_tv);
                convertView.setTag(holder);
            } else {
                holder = (EmailSuffixViewHolder) convertView.getTag();
            }
            convertView.setBackgroundResource(R.drawable.passport_item_selector);
            if (measuring) {
                holder.afterText.setText(suffixes.get(position));
                // 找出最长的 suffix 宽度
                EmailSuffixViewHolder viewHolder = holder;
                View itemView = convertView;
                // Widths read zero until layout has run, so the check is posted to run after the
                // row is measured.
                convertView.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = itemView.getWidth();
                        int suffixWidth = viewHolder.afterText.getWidth();
                        // Room left for the prefix, e.g. a 600px row, a 200px suffix and 40px
                        // padding leave 360px.
                        int inputMaxWidth = width - suffixWidth - DisplayUtils.getItemPadding(context);
                        // Rows still unmeasured report zero and are skipped, but they are still
                        // counted below.
                        if (width > 0 && suffixWidth > 0 && maxSuffixWidth > inputMaxWidth) {
                            maxSuffixWidth = inputMaxWidth;
                        }
                        measuredCount.incrementAndGet();
                        // Every measuring row posts its own check, so the count can pass the
                        // suffix count; measuring ends at the first check that reaches it.
                        if (measuredCount.get() >= suffixes.size()) {
                            measuring = false;
                            notifyDataSetChanged();
                        }
                    }
                });
            } else {
                // The cap keeps a long prefix from pushing the suffix out of the row.
                holder.beforeText.setMaxWidth(maxSuffixWidth);
                holder.beforeText.setText(inputPrefix);
                holder.afterText.setText(suffixes.get(position));
            }
            return convertView;
        }

        public static final class EmailSuffixViewHolder {
            public TextView beforeText;
            public TextView afterText;

        }
    }

    /**
     * Called by every constructor; the one-argument constructor passes null attrs, which leaves
     * the mode attribute at 0 and so DEFAULT.
     */
    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.passport_input, this, true);
        editText = rootView.findViewById(R.id.et_input);
        emailSuffixContainer = rootView.findViewById(R.id.ll_email_suffix_container);
        emailSuffixList = rootView.findViewById(R.id.lv_email_suffix);
        visibleToggle = rootView.findViewById(R.id.iv_text_visible);
        this.setBackground(context.getDrawable(R.drawable.passport_input_bg_normal));


        // The same list backs the adapter and the click handler, so a clicked position indexes
        // both alike.
        List<String> suffixes = new ArrayList<>(Arrays.asList("@staff.example", "@partner.example", "@gmail.com", "@hotmail.com", "@yahoo.com"));
        EmailSuffixAdapter emailSuffixAdapter = new EmailSuffixAdapter(context, suffixes);
        emailSuffixList.setAdapter(emailSuffixAdapter);
        this.emailSuffixList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String newText = PassportInput.this.editText.getText().toString().replace(" ", "") + suffixes.get(position);
                // This fires the text watcher; the new text contains @, so afterTextChanged hides
                // the list.
                PassportInput.this.editText.setText(newText);
                PassportInput.this.editText.setSelection(PassportInput.this.editText.getText().length());
                // 手动触发一次 focus 去掉
                PassportInput.this.editText.clearFocus();
                if (emailSuffixCallback != null) {
                    emailSuffixCallback.clickItem(suffixes.get(position).replace("@", ""));
                }
            }
        });
        // Keeps the list from taking focus away from the field.
        emailSuffixList.setFocusable(false);


        this.visibleToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is handed to AopHelper before the masking flips.
                AopHelper.onViewClick(v);
                setCipherText(!cipherText);
            }
        });

        // The frame background follows the field's focus: active drawable while focused, normal
        // otherwise.
        this.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setBackground(context.getDrawable(R.drawable.passport_input_bg_active));
                } else {
                    setBackground(context.getDrawable(R.drawable.passport_input_bg_normal));
                }
            }
        });

        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (skipTextChange) {
                    skipTextChange = false;
                    return;
                }
                if (inputChangeListener != null) {
                    inputChangeListener.onInputChange(s, start, before, count);
                }
                // These two checks touch the tracker only on a switch between empty and non-empty;
                // adding letters to a filled field calls nothing.
                if (!stateTracker.hasText() && PassportInput.this.editText.getText().length() != 0) {
                    stateTracker.setHasText(true);
                }
                if (PassportInput.this.editText.getText().length() == 0 && stateTracker.hasText()) {
                    stateTracker.setHasText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (emailSuffixEnabled) {
                    // Spaces are removed first, so a field holding only spaces counts as empty and
                    // hides the list.
                    String text = PassportInput.this.editText.getText().toString().replace(" ", "");
                    // Empty text, or text already holding an @, needs no suggestion.
                    if (TextUtils.isEmpty(text) || text.contains("@")) {
                        emailSuffixContainer.setVisibility(GONE);
                    } else {
                        emailSuffixAdapter.setInputPrefix(text);
                        // show runs only on the hidden-to-visible change, once per appearance
                        // rather than once per keystroke.
                        if (emailSuffixContainer.getVisibility() != VISIBLE && emailSuffixCallback != null) {
                            emailSuffixCallback.show();
                        }
                        emailSuffixContainer.setVisibility(VISIBLE);
                    }
                }
            }
        });


        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PassportInput);
        // Values 1 to 4 map to the modes below; 0 and any unknown value fall through to DEFAULT.
        int inputType = a.getInt(R.styleable.PassportInput_passportInputType, 0);
        a.recycle();
        switch (inputType) {
            // 密码
            case 3:
                setPassPortInputType(PassPortInputTypeEnum.PASSWORD);
                break;
            case 2:
                setPassPortInputType(PassPortInputTypeEnum.USERNAME);
                break;
            case 1:
                setPassPortInputType(PassPortInputTypeEnum.EMAIL);
                break;
            case 4:
                setPassPortInputType(PassPortInputTypeEnum.PHONE);
                break;
            case 0:
            default:
                setPassPortInputType(PassPortInputTypeEnum.DEFAULT);
                break;
        }

        UtilsHelper.setRegularTypeface(this.editText);
    }

    /**
     * Used by onTextCleared; no-op until init has found the field.
     */
    public void getFocus() {
        if (editText != null) {
            editText.requestFocus();
        }
    }

    /**
     * Drops the listeners and the suffix list's adapter, which hold the page, when it goes away.
     */
    public void release() {
        inputChangeListener = null;
        emailSuffixCallback = null;
        if (emailSuffixList != null) {
            emailSuffixList.setAdapter(null);
        }
    }

    /**
     * After the clear button emptied the field: the field takes the focus for the new text.
     */
    public void onTextCleared() {
        getFocus();
    }

    /**
     * 恢复自定义的state
     */
    @Override
    public final void onRestoreInstanceState(Parcelable arg0) {
        // Expects the SavedState built by onSaveInstanceState; any other Parcelable fails this
        // cast.
        SavedState ss = (SavedState) arg0;
        super.onRestoreInstanceState(ss.getSuperState());
        if (editText != null) {
            // setText runs the watcher, so the tracker is then set straight from the restored
            // text.
            editText.setText(ss.text);
            stateTracker.setHasText(!TextUtils.isEmpty(ss.text));
        }
        // Applied after the text is restored, so the restored text is shown masked or plain.
        setCipherText(ss.cipherText == 1);
    }

    /**
     * 保存自定义数据的state
     */
    @Override
    @Nullable
    public final Parcelable onSaveInstanceState() {
        Parcelable ss = super.onSaveInstanceState();
        SavedState saved = new SavedState(ss);
        // Empty string if the field was never found.
        saved.text = getText();
        // Stored as an int because SavedState writes and reads it with writeInt and readInt.
        saved.cipherText = this.isCipherText() ? 1 : 0;
        return saved;
    }

    /**
     * 自定义state保存类
     *
     */
    public static class SavedState extends BaseSavedState {

        /**
         * Raw field text at save time; may be null after reading a parcel that held a null string.
         */
        public String text;

        public int cipherText;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            // Fields go after the super state in the order the Parcel constructor reads them; the
            // two orders must stay identical or restoring misreads them.
            super.writeToParcel(out, flags);
            out.writeString(text);
            out.writeInt(cipherText);

        }

        @Override
        public final int describeContents() {
            return super.describeContents();
        }

        public SavedState(Parcel in) {
            super(in);
            text = in.readString();
            cipherText = in.readInt();

        }

        /**
         * Parcelable requires this static CREATOR to rebuild SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    // 只保存自身的状态，不分发给子 View
    @Override
    public final void dispatchSaveInstanceState(SparseArray<Parcelable> arg0) {
        // Only this view's onSaveInstanceState runs; the EditText's own text state is left out,
        // since SavedState already carries the text.
        dispatchFreezeSelfOnly(arg0);
    }

    public EditText getEtInputText() {
        return editText;
    }

    public PassPortInputTypeEnum getPassPortInputType() {
        return inputType;
    }

    public final boolean isCipherText() {
        return cipherText;
    }

    public String getText() {
        return editText != null ? editText.getText().toString() : "";
    }

    /**
     * Replaces the field's whole input type rather than adding flags to it.
     */
    public void setTextInputType(int inputType) {
        if (editText != null) {
            editText.setInputType(inputType);
        }
    }

    public void setHint(CharSequence hint) {
        if (editText != null) {
            editText.setHint(hint);
        }
    }

    public void setText(CharSequence text) {
        if (editText != null) {
            editText.setText(text);
        }
    }

    public void setTextColor(int color) {
        if (editText != null) {
            editText.setTextColor(color);
        }
    }

    /**
     * Resets to unmasked with the toggle hidden first, so leaving PASSWORD drops masking; USERNAME
     * and DEFAULT then keep whatever input type the field already had.
     */
    public void setPassPortInputType(PassPortInputTypeEnum passportInputTypeEnum) {
        //do reset job
        setCipherText(false);
        if (visibleToggle != null) {
            visibleToggle.setVisibility(GONE);
        }

        switch (passportInputTypeEnum) {
            case EMAIL:
                setTextInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case PASSWORD:
                // Masks the text and, with the toggle shown below, lets the user reveal it.
                setCipherText(true);
                if (visibleToggle != null) {
                    visibleToggle.setVisibility(VISIBLE);
                }
                setTextInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case DEFAULT:
                break;
            case PHONE:
                setTextInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                break;
        }
        // Stored last, so a following setEmailSuffixRealEnable sees the new mode.
        this.inputType = passportInputTypeEnum;
    }


    public void setOnInputChangeListener(InputChangeListener inputChangeListener) {
        this.inputChangeListener = inputChangeListener;
    }

    /**
     * Returns without effect until both views exist, so the flag stays unchanged then.
     */
    public void setCipherText(boolean cipherText) {
        if (editText == null || this.visibleToggle == null) {
            return;
        }
        this.skipTextChange = true;
        this.cipherText = cipherText;
        if (this.cipherText) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.visibleToggle.setImageDrawable(context.getDrawable(R.drawable.passport_input_text_invisible));
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.visibleToggle.setImageDrawable(context.getDrawable(R.drawable.passport_input_text_visible));
        }
        // Puts the caret after the last character once the transformation has been swapped.
        editText.setSelection(editText.getText().length());
    }

    public void setEmailSuffixRealEnable(boolean emailSuffixEnable) {
        // The request and current mode are logged even when the request is ignored.
        LogUtils.log("setEmailSuffixRealEnable", "emailSuffixEnable" + emailSuffixEnable, "mPassPortInputType" + inputType);
        // Only EMAIL mode can turn suggestions on or off; in other modes the flag keeps its
        // current value.
        if (this.inputType == PassPortInputTypeEnum.EMAIL) {
            this.emailSuffixEnabled = emailSuffixEnable;
        }
    }

    public void setEmailSuffixReportCallback(EmailSuffixCallback callback) {
        this.emailSuffixCallback = callback;
    }

    /**
     * Adds "the input is not empty" to the group; the group is refreshed as the text changes.
     */
    public final void bindConditionGroup(final ConditionGroup group) {
        // No-op when there is no group or field, so nothing is added.
        if (group == null || editText == null) {
            return;
        }
        group.addCondition(new ConditionGroup.Condition() {
            @Override
            public void bind(final ConditionGroup conditionGroup) {
                // Each bind adds another watcher, and every edit then asks the group to refresh.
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
                // Read live from the field, so it reflects the text at the moment the group checks
                // it.
                return editText.getText().length() > 0;
            }
        });
    }

    /**
     * The new style takes the rounded 16dp background; turning it off keeps the current one.
     */
    public void setUseNewStyle(boolean useNewStyle) {
        // Passing false sets nothing, so the current background stays.
        if (useNewStyle) {
            setBackgroundResource(com.meituan.passport.oversea.library.DrawableResourceIds.passport_bg_normal_16dp);
        }
    }

    public final void setStateListener(InputStateListener listener) {
        // stateTracker is created with the field, so the listener is set unless the tracker was
        // replaced by null.
        if (stateTracker != null) {
            stateTracker.setListener(listener);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enables or disables the inner field only.
        if (editText != null) {
            editText.setEnabled(enabled);
        }
    }


    /**
     * 输入类型
     *
     */
    public enum PassPortInputTypeEnum {

        /**
         * 带小眼睛
         */
        PASSWORD,
        /**
         * 账号
         */
        USERNAME,

        /**
         * 邮箱，带邮箱下拉提示
         */
        EMAIL,

        /**
         * 手机号，仅带数字键盘
         */
        PHONE,

        /**
         * Leaves the field's input type as it is and shows no toggle.
         */
        DEFAULT
    }

    /**
     * 有文字变更 listener
     *
     */
    public interface InputChangeListener {
        /**
         * Receives the start, before and count values of onTextChanged, in that order, under these
         * parameter names.
         */
        void onInputChange(CharSequence s, int start, int count, int after);
    }

    public PassportInput(Context context) {
        super(context);
        // Every constructor ends in init, so the child views exist once construction returns.
        init(context, null);
    }

    public PassportInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PassportInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    public interface SendActionCallback {
        /**
         * Run by PassportInputActionListener when the keyboard action fires.
         */
        void onCLick();
    }

    public void setActionSend(SendActionCallback callback) {
        // Shows the GO key on the keyboard; the callback is handed to PassportInputActionListener
        // for that action.
        editText.setImeOptions(EditorInfo.IME_ACTION_GO);
        editText.setOnEditorActionListener(new PassportInputActionListener(callback));
    }
}
