/*
 * Hosts a TestEnvUrlListFragment in the content view; the fragment reads this activity's "envId"
 * extra.
 */
package com.sankuai.meituan.switchtestenv;

import android.app.Activity;
import android.os.Bundle;

public class TestEnvUrlListActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TestEnvUrlListFragment testEnvUrlListFragment = new TestEnvUrlListFragment();
        getFragmentManager().beginTransaction().add(android.R.id.content, testEnvUrlListFragment).commit();
    }
}
