/*
 * Lets the user edit the URL passed in the "url" extra and returns the edited text as "newurl"
 * when leaving with the back button.
 */
package com.sankuai.meituan.switchtestenv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

/**
 * 自定义输入url
 */
public class TestEnvEditUrlActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must not be null. Without a url extra, no layout is set.
        String url = this.getIntent().getExtras().getString("url");
        if (url == null) {
            return;
        }
        setContentView(R.layout.dev_onekeyswitch_edit_url_layout);
        EditText inputurl = (EditText) findViewById(R.id.editurl);
        inputurl.setText(url);
        inputurl.setSelection(url.length());
    }

    @Override
    public void onBackPressed() {
        EditText inputurl = (EditText) findViewById(R.id.editurl);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("newurl", inputurl.getText().toString());
        // The result code is RESULT_CANCELED even after an edit, so callers must read "newurl"
        // instead of waiting for RESULT_OK. It is set before super finishes the activity, so the
        // result is delivered.
        this.setResult(RESULT_CANCELED, returnIntent);
        super.onBackPressed();
    }

}
