package com.meituan.android.internationalBase;

/**
 * The pay base's layout ids, one field per R.layout entry of the same name.
 */
public final class BaseLayout {
    public static int mtibase_custom_dialog = R.layout.mtibase_custom_dialog;
    public static int mtibase_pay_fail_dialog = R.layout.mtibase_pay_fail_dialog;
    public static int mtibase_pay_success_dialog = R.layout.mtibase_pay_success_dialog;
}
