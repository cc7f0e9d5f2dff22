/*
 * Static, non-final int ids for nine scan-prefixed names; ScanStringIds repeats all nine names
 * with identical values as separate fields, so an edit to one does not reach the other.
 */
package com.sankuai.sailor.baseadapter;

public final class StringIds {
  public static int scan_cancel_setting = 0x7f130823;
  public static int scan_check = 0x7f130824;
  public static int scan_go_setting = 0x7f130825;
  public static int scan_permission_deined = 0x7f130826;
  public static int scan_qr_code = 0x7f130827;
  public static int scan_qr_fail = 0x7f130828;
  public static int scan_qrcode_failed = 0x7f130829;
  public static int scan_qrcode_time = 0x7f13082a;
  public static int scan_timeout = 0x7f13082b;
}
