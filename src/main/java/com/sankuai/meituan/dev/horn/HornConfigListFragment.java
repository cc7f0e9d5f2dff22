package com.sankuai.meituan.dev.horn;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.meituan.android.common.horn.devtools.R;

import java.util.List;

/**
 * The types whose config Horn holds (isDebug: whose custom config is set); a tap opens the type in
 * HornConfigEditActivity. The list is read again on each start.
 */
public class HornConfigListFragment extends Fragment implements AdapterView.OnItemClickListener {

    public ListView listView;
    public View emptyView;
    public List<String> types;

    public static Fragment newInstance(boolean isDebug) {
        HornConfigListFragment fragment = new HornConfigListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isDebug", isDebug);
        fragment.setArguments(args);
        return fragment;
    }

    public boolean isDebug() {
        return getArguments() != null && getArguments().getBoolean("isDebug");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_horn_config_list, container, false);
        listView = (ListView) view.findViewById(R.id.list_horn_config);
        emptyView = view.findViewById(R.id.tv_empty);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listView == null) {
            return;
        }
        types = HornConfigHelper.getTypes(isDebug());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, types));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), HornConfigEditActivity.class);
        intent.putExtra("type", types.get(position));
        intent.putExtra("isDebug", isDebug());
        startActivity(intent);
    }
}
