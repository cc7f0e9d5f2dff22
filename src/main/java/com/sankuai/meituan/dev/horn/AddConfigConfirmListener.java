package com.sankuai.meituan.dev.horn;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sankuai.meituan.dev.horn.networkmonitor.NetworkMonitorStore;

/**
 * Follows the config named in the add dialog; an empty name keeps the dialog open.
 */
public final class AddConfigConfirmListener implements View.OnClickListener {
    public final FocusConfigListActivity activity;
    public final EditText configName;
    public final AlertDialog dialog;

    public AddConfigConfirmListener(FocusConfigListActivity activity, EditText configName, AlertDialog dialog) {
        this.activity = activity;
        this.configName = configName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = configName.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(activity, "请输入配置名", Toast.LENGTH_SHORT).show();
            return;
        }
        NetworkMonitorStore.addFocus(name);
        dialog.dismiss();
        activity.refreshList();
    }
}
