/*
 * Shows one Horn config, chosen by the "type" extra. The flags isDebug, isAuto and isEditable are
 * read from the intent and passed to HornConfigHelper.getConfigMap. The map's "horn" entry is
 * shown as formatted text and its "customer" entry goes into an editable field. The save and back
 * listeners receive this activity. If there is no type or the map is null, the screen keeps its
 * layout defaults and gets no listeners.
 */
package com.sankuai.meituan.dev.horn;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.cipstorage.StorageProvider;
import com.meituan.android.common.horn.devtools.R;
import com.sankuai.sailor.data.analysis.utils.FormatUtil;

import java.util.Map;

public class HornConfigEditActivity extends Activity {

    public TextView nameText;
    public ImageView backButton;
    public String type;
    /**
     * These defaults match the fallbacks onCreate uses when an extra is absent: editable and auto
     * on, debug off.
     */
    public boolean editable = true;
    public boolean debugMode = false;
    public boolean autoMode = true;

    public HornConfigEditActivity() {
        StorageProvider.getPreferences(this, "HORN_DEBUG", 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horn_config_edit_or_check);

        type = getIntent().getStringExtra("type");

        debugMode = getIntent().getBooleanExtra("isDebug", false);
        autoMode = getIntent().getBooleanExtra("isAuto", true);
        editable = getIntent().getBooleanExtra("isEditable", true);

        // All views are bound before the map lookup, so the fields are non-null in every later
        // branch.
        hornConfigText = (TextView) findViewById(R.id.horn_config);
        customConfigEdit = (EditText) findViewById(R.id.custom_config);
        saveButton = (Button) findViewById(R.id.save);
        nameText = (TextView) findViewById(R.id.tv_name1);
        backButton = (ImageView) findViewById(R.id.iv_back1);

        if (type != null) {
            Map<String, String> map = HornConfigHelper.getConfigMap(type, debugMode, autoMode);

            if (map != null) {
                String hornConfig = map.get("horn");
                String cfg = map.get("customer");

                // A missing key leaves that view's layout text as it is instead of setting null.
                if (hornConfig != null) {
                    hornConfigText.setText(FormatUtil.formatText(hornConfig));
                }

                if (cfg != null) {
                    customConfigEdit.setText(FormatUtil.formatText(cfg));
                }

                // The title and listeners are set only when a map was found.
                saveButton.setOnClickListener(new SaveClickListener(this));
                nameText.setText(type);
                backButton.setOnClickListener(new BackClickListener(this));

                // In read-only mode the save button is hidden and the custom field is disabled, so
                // only the formatted text can be viewed.
                if (!editable) {
                    saveButton.setVisibility(View.GONE);
                    customConfigEdit.setEnabled(false);
                }
            }
        }
    }

    public Button saveButton;
    public TextView hornConfigText;
    public EditText customConfigEdit;
}
