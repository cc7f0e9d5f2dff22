package com.sankuai.globalpay.service.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the pay SDK's own activities (cashier launcher, channel redirect, WeChat result).
 */
public class PayBaseActivity extends AppCompatActivity {
}
