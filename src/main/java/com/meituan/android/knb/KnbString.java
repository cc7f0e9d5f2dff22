/*
 * Named int values for dialog button labels, the error close button and title, and error messages
 * for start-up, termination, host whitelist, invalid URI, HTTP and load failures of the main
 * document, HTTPS-only and SSL, plus an outer URI toast.
 */
package com.meituan.android.knb;

public final class KnbString {
    public static int knb_dialog_cancel = 2131952877;
    public static int knb_dialog_confirm = 2131952878;
    public static int knb_error_close_button = 2131952879;
    public static int knb_error_container_start_up_fail = 2131952880;
    public static int knb_error_container_terminate = 2131952881;
    public static int knb_error_default_main_message = 2131952882;
    public static int knb_error_host_not_on_whitelist = 2131952883;
    public static int knb_error_invalid_uri = 2131952884;
    public static int knb_error_main_doc_http = 2131952885;
    public static int knb_error_main_doc_load = 2131952886;
    public static int knb_error_only_https_web = 2131952887;
    public static int knb_error_ssl = 2131952888;
    public static int knb_error_title = 2131952889;
    public static int knb_toast_outer_uri_forbidden = 2131952892;
}
