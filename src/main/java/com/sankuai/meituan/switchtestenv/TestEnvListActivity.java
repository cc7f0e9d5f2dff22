/*
 * Entry screen that hands the application context to DevOnekeySwitchTestEnv, starts the background
 * pinyin load used by search, and adds TestEnvListFragment as the whole content.
 */
package com.sankuai.meituan.switchtestenv;

import android.app.Activity;
import android.os.Bundle;

/**
 * OneKeySwitchTestEnv Activity
 */
public class TestEnvListActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DevOnekeySwitchTestEnv.setContext(getApplicationContext());
        CharacterParser.init(getApplicationContext());
        TestEnvListFragment fragment = new TestEnvListFragment();
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

}
