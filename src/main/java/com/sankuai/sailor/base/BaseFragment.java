/*
 * Fragment base that forwards onCreate to the framework and adds no state of its own.
 */
package com.sankuai.sailor.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        System.currentTimeMillis();
    }
}
