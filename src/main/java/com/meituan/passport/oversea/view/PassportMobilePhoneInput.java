/*
 * Compound phone-number field that inflates a layout holding a country-code selector and a
 * PassportInputLTR. Its getters and setters forward to those children, and the getters return an
 * empty string when the child view is missing. A selector click is routed through
 * countryCodeClickListener, which is read on each click and so can be set at any time. The
 * displayed country code survives state saving through SavedState, which parcels the code after
 * the parent's state.
 */
package com.meituan.passport.oversea.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.passport.oversea.library.LayoutResources;
import com.meituan.passport.oversea.library.ResourceIds;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

public class PassportMobilePhoneInput extends LinearLayout {

    public PassportInputLTR input;

    public LinearLayout countryCodeSelector;

    public TextView countryCodeText;

    public View.OnClickListener countryCodeClickListener;

    public PassportMobilePhoneInput(Context context) {
        super(context);
        initView(context);
    }

    public PassportMobilePhoneInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PassportMobilePhoneInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Forwards the condition group to the input, and does nothing when the input was not found.
     */
    public final void setInputWatcher(ConditionGroup conditionGroup) {
        if (input != null) {
            input.bindConditionGroup(conditionGroup);
        }
    }

    public final void initView(Context context) {
        // attachToRoot is true, so the inflated children are added directly to this LinearLayout.
        // The returned view is this layout itself, and the lookups search its children.
        View view = LayoutInflater.from(context).inflate(LayoutResources.passport_mobile_phone_input, this, true);
        input = view.findViewById(ResourceIds.pi_input_phone);
        countryCodeSelector = view.findViewById(ResourceIds.ll_country_code_selector);
        countryCodeText = view.findViewById(ResourceIds.tv_country_code);

        // A click with no listener set does nothing beyond the click hook.
        countryCodeSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AopHelper.onViewClick(v);
                if (countryCodeClickListener != null) {
                    countryCodeClickListener.onClick(v);
                }
            }
        });
    }

    public String getCountryCode() {
        if (countryCodeText!=null){
            // Removes every plus sign, so "+852" becomes "852".
            return countryCodeText.getText().toString().replace("+", "");
        }else {
            return "";
        }
    }

    public PassportInputLTR getPassportInput() {
        return input;
    }

    public String getPhoneNumber() {
        if (input != null) {
            return input.getText().toString();
        }
        return "";
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState built by onSaveInstanceState. The parent's part is restored
        // first, then the saved code is written back, and an empty saved code leaves the current
        // text.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setCountryCode(savedState.countryCode);
    }

    @Nullable
    @Override
    public final Parcelable onSaveInstanceState() {
        // The code is stored as displayed, plus sign included, so restoring shows it unchanged.
        // Android calls this only for a view that has an id and has saving enabled.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.countryCode = countryCodeText.getText().toString();
        return savedState;
    }

    public void setCountryCode(String code) {

        // Null or empty codes are ignored, keeping the current text.
        if (!TextUtils.isEmpty(code)) {
            if (countryCodeText!=null){
                countryCodeText.setText(code);
            }

        }
    }

    public void setCountryCodeOnClickListener(View.OnClickListener countryCodeClickListener) {
        this.countryCodeClickListener = countryCodeClickListener;
    }

    public void setHint(String hint) {
        if (input != null) {
            input.setHint(hint);
        }
    }

    public void setOnInputChangeListener(PassportInputLTR.InputChangeListener listener) {
        if (input != null) {
            input.setOnInputChangeListener(listener);
        }
    }

    public void setPhoneNumber(String number) {
        if (input != null) {
            input.setText(number);
        }
    }

    public void setUseNewStyle(boolean useNewStyle) {
        if (input != null) {
            input.setUseNewStyle(useNewStyle);
        }
        // 设置国家码选择器样式为新样式
        if (useNewStyle && countryCodeSelector != null) {
            countryCodeSelector.setBackgroundResource(com.meituan.passport.oversea.library.DrawableResourceIds.passport_bg_normal_16dp);
        }
    }

    /**
     * The order of fields in the parcel must match. writeToParcel writes the parent state and then
     * countryCode, and createFromParcel reads the parent through the Parcel constructor before
     * reading the string.
     */
    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel parcel) {
                SavedState state = new SavedState(parcel);
                state.countryCode = parcel.readString();
                return state;
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public String countryCode;

        /**
         * Reads only the parent's state. CREATOR fills in countryCode afterwards.
         */
        public SavedState(Parcel source) {
            super(source);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(countryCode);
        }
    }
}
