package com.meituan.android.internationalBase.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * The pay base's dialog: a dialog fragment whose subclass gives its layout and binds its views.
 * Its arguments and theme may be left out (null, 0): the fragment then keeps none and the
 * default dialog theme.
 */
public class BasePayDialog extends DialogFragment {

    public BasePayDialog(Bundle arguments, int theme) {
        if (arguments != null) {
            setArguments(arguments);
        }
        if (theme != 0) {
            setStyle(STYLE_NORMAL, theme);
        }
    }

    /** The dialog's layout; 0 (the base's) has none, and the dialog shows no view of its own. */
    public int getLayoutId() {
        return 0;
    }

    /** Binds the views of the inflated layout; the base has none to bind. */
    public void initView(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layoutId, container, false);
        initView(view);
        return view;
    }
}
