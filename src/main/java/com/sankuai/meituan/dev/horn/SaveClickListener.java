package com.sankuai.meituan.dev.horn;

import android.view.View;
import android.widget.Toast;

/**
 * Saves the edited custom config of the edit screen's type and closes the screen.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final HornConfigEditActivity activity;

    public SaveClickListener(HornConfigEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HornConfigHelper.saveCustomConfig(activity, activity.type, activity.customConfigEdit.getText().toString());
        Toast.makeText(activity, "已保存", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
