/*
 * Names fixed int values in public static int fields, one per name, for code that refers to them
 * by name. The fields are not final, like those in the string holder. Readers get whatever the
 * field holds at run time, and any assignment is seen across the process. Names mix several
 * prefixes and both camel and underscore spellings, and callers must match each one exactly.
 */
package com.sankuai.globalpay.service;

public final class StyleResIds {
    public static int MyRTLAnimationStyle = 2132017522;
    public static int neoActivityCloseAnimationRTL = 2132018522;
    public static int gp_activity_amin_ltr = 2132018488;
    public static int gp_activity_amin_null = 2132018489;
    public static int neoActivityCloseAnimationLTR = 2132018521;
    public static int NoActionBar_Overlay = 2132017525;
    public static int mtibase__safe_password_divider = 2132018504;
    public static int gp_activity_amin_rtl = 2132018490;
    public static int mtibase__action_sheet_panel = 2132018500;
    public static int mtibase__vertical_divider = 2132018508;
    public static int TransparentTheme = 2132018042;
    public static int MyLTRAnimationStyle = 2132017521;
    public static int globalpay_dialog = 2132018486;
    public static int mtpaysdk_button_net_error = 2132018520;
    public static int mtibase__transparent_dialog = 2132018507;
    public static int mtibase__PaymentTheme = 2132018495;
    
    public static int neo_dialog_loading = 2132018524;
    public static int mtibase__SafePasswordItemStyle = 2132018497;
    public static int xiaodai_base_horizontal_divider = 2132018536;
    public static int mtibase__SafePasswordItem = 2132018496;
    public static int mtibase__horizonal_divider = 2132018503;
    public static int mtibase__translucent_dialog = 2132018506;
    public static int mtibase__dialog_bg_style = 2132018502;
    public static int mtibase_button = 2132018509;
    public static int neo_activity = 2132018523;
    public static int mtibase__TransparentDialog = 2132018499;
    /**
     * mtibase__button (2132018501) and mtibase_button with one underscore (2132018509) are
     * separate fields with different values.
     */
    public static int mtibase__button = 2132018501;
    public static int mtibase__Translucent = 2132018498;
    public static int gp_activity = 2132018487;
    
    public static int mtibase__textColor = 2132018505;
}
