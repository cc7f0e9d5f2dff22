/*
 * Base activity that sets the passport theme before the super onCreate call, then runs the
 * initVariables and initViews hooks in that order; both do nothing unless overridden. Pressing
 * back first posts a login cancel through the shared UserCenter.
 */
package com.meituan.passport;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.meituan.passport.oversea.library.PassportStyle;

public class PassportBaseActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        UserCenter.getInstance(this.getApplicationContext()).loginCancel();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(PassportStyle.PassportTheme);
        super.onCreate(savedInstanceState);

        initVariables(savedInstanceState);
        initViews(savedInstanceState);
    }

    public void initVariables(Bundle savedInstanceState) {
        // stub,override when need
    }

    public void initViews(Bundle savedInstanceState) {
        // stub,override when need
    }

}
