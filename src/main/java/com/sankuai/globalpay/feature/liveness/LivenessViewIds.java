/*
 * Mirrors view ids used by the liveness screens and dialogs as non-final static fields. Providers
 * such as TitleViewProvider and LayerBackProvider pass these to findViewById on the activity each
 * time they are invoked.
 */
package com.sankuai.globalpay.feature.liveness;

public final class LivenessViewIds {
    public static int cancel = R.id.cancel;

    public static int confirm = R.id.confirm;

    public static int layer_back = R.id.layer_back;

    public static int layer_continue = R.id.layer_continue;

    public static int root = R.id.root;

    public static int title  = R.id.title;

    public static int message = R.id.message;

    public static int tv_continue = R.id.tv_continue;

    public static int tv_title = R.id.tv_title;

    public static int tv_privacy_policy = R.id.tv_privacy_policy;

    public static int tv_step1 = R.id.tv_step1;

    public static int tv_step2 = R.id.tv_step2;

    public static int tv_step3 = R.id.tv_step3;
}
