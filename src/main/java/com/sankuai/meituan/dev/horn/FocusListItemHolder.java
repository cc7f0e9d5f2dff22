package com.sankuai.meituan.dev.horn;

import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import com.sankuai.meituan.dev.horn.networkmonitor.NetworkMonitorStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The list's selection mode: a long press selects rows, and the mode's delete action stops
 * following the selected configs.
 */
public final class FocusListItemHolder implements AbsListView.MultiChoiceModeListener {
    public final ListView listView;
    public final FocusConfigAdapter adapter;
    public final FocusConfigListActivity activity;

    public FocusListItemHolder(ListView listView, FocusConfigAdapter adapter, FocusConfigListActivity activity) {
        this.listView = listView;
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        mode.setTitle(String.valueOf(listView.getCheckedItemCount()));
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add("删除");
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        List<String> selected = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                selected.add(adapter.getItem(checked.keyAt(i)));
            }
        }
        NetworkMonitorStore.removeFocus(selected);
        mode.finish();
        activity.refreshList();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
