package com.sankuai.meituan.dev.horn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.devtools.R;

/**
 * The environment page: Horn's debug mode for every type, in which the custom configs replace
 * the ones Horn was given.
 */
public class HornDevFragment extends Fragment {

    public static Fragment newInstance() {
        return new HornDevFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_horn_dev, container, false);
        Switch debugSwitch = (Switch) view.findViewById(R.id.sw_horn_debug);
        debugSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Horn.debug(getActivity(), isChecked);
            }
        });
        return view;
    }
}
