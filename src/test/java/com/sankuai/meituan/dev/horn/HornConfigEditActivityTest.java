package com.sankuai.meituan.dev.horn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.devtools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HornConfigEditActivityTest {

    private static HornConfigEditActivity open(String type, boolean isDebug) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HornConfigEditActivity.class)
                .putExtra("type", type).putExtra("isDebug", isDebug);
        return Robolectric.buildActivity(HornConfigEditActivity.class, intent).setup().get();
    }

    @Test
    public void showsHornConfigAndSavesTheEditedOne() {
        Application app = RuntimeEnvironment.getApplication();
        Horn.init(app);
        CipStorage cache = CipStorage.getInstance(app, 2, "horn_cache");
        cache.setString("sailor_home", "{\"grid\":2}");
        cache.setString("sailor_search", "{\"hint\":\"pizza\"}");

        HornConfigEditActivity debugFile = open("sailor_home", true);
        assertEquals("", ((TextView) debugFile.findViewById(R.id.tv_name1)).getText().toString());

        HornConfigEditActivity activity = open("sailor_home", false);
        assertEquals("sailor_home", ((TextView) activity.findViewById(R.id.tv_name1)).getText().toString());
        assertEquals("{\n    \"grid\": 2\n}", ((TextView) activity.findViewById(R.id.horn_config)).getText().toString());
        EditText custom = activity.findViewById(R.id.custom_config);
        custom.setText("{\"grid\":3}");
        activity.findViewById(R.id.save).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("{\"grid\":3}", Horn.accessCache("sailor_home"));
        assertEquals("{\"hint\":\"pizza\"}", Horn.accessCache("sailor_search"));

        HornConfigEditActivity again = open("sailor_home", true);
        assertEquals("{\n    \"grid\": 3\n}", ((EditText) again.findViewById(R.id.custom_config)).getText().toString());
        assertFalse(again.isFinishing());
    }
}
