package com.sankuai.meituan.dev.horn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.android.common.horn.devtools.R;

import java.util.List;

/**
 * The focus configs, one row each, in the order given (name order).
 */
public final class FocusConfigAdapter extends BaseAdapter {
    public final Context context;
    public List<String> data;

    public FocusConfigAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    public void updateData(List<String> data) {
        this.data = data;
    }

    /** The first row whose name starts with the letter (either case), or -1. */
    public int positionForLetter(char letter) {
        for (int i = 0; i < data.size(); i++) {
            String name = data.get(i);
            if (!name.isEmpty() && Character.toUpperCase(name.charAt(0)) == Character.toUpperCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_focus_config, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_config_name)).setText(data.get(position));
        return convertView;
    }
}
