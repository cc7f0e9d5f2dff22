package com.sankuai.xm.imui.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the IM UI kit's screens.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
