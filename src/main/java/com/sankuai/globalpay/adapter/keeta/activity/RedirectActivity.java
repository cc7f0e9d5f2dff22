/*
 * Makes the payment-channel RedirectActivity available under this adapter's package without adding
 * behavior.
 */
package com.sankuai.globalpay.adapter.keeta.activity;

public class RedirectActivity extends com.sankuai.globalpay.service.paymentchannel.activity.RedirectActivity {
}
