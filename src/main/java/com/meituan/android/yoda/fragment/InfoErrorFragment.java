package com.meituan.android.yoda.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Page shown when the information of a verification request cannot be had. Its close button
 * reports -1 with the request's code to the result callback.
 */
public class InfoErrorFragment extends Fragment {

    /**
     * Hears how the page was left: the result code and the request's code.
     */
    public interface Callback {
        void onResult(int resultCode, String requestCode);
    }

    public String requestCode;
    public Callback resultCallback;

    public InfoErrorFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            requestCode = getArguments().getString("request_code");
        }
    }

    public Callback getResultCallback() {
        return resultCallback;
    }
}
