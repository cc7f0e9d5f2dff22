package com.meituan.android.recce.views.switchview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The "RECSwitch" view: a switch whose thumb and track take the page's colours, the track one
 * colour when on and another when off. A value set by the page does not count as a toggle.
 */
public class RecceSwitch extends SwitchCompat {

    private Integer mTrackColorOn;
    private Integer mTrackColorOff;
    private CompoundButton.OnCheckedChangeListener mListener;
    private boolean mSettingValue;

    public RecceSwitch(Context context) {
        super(context);
        super.setOnCheckedChangeListener((button, checked) -> {
            updateTrackColor();
            if (!mSettingValue && mListener != null) {
                mListener.onCheckedChanged(button, checked);
            }
        });
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mListener = listener;
    }

    /** Sets the value from the page, without telling the page's change listener. */
    public void setValue(boolean value) {
        if (isChecked() == value) {
            return;
        }
        mSettingValue = true;
        try {
            setChecked(value);
        } finally {
            mSettingValue = false;
        }
    }

    public void setThumbColor(int color) {
        setThumbTintList(ColorStateList.valueOf(color));
    }

    public void setTrackColorOn(int color) {
        mTrackColorOn = color;
        updateTrackColor();
    }

    public void setTrackColorOff(int color) {
        mTrackColorOff = color;
        updateTrackColor();
    }

    private void updateTrackColor() {
        Integer color = isChecked() ? mTrackColorOn : mTrackColorOff;
        if (color != null) {
            setTrackTintList(ColorStateList.valueOf(color));
        }
    }
}
