/*
 * Static, non-final int ids; five fields mirror StyleIds by name and value, while FullScreenDialog
 * and SailorDialogAnimationStyle appear only here.
 */
package com.sankuai.sailor.baseadapter.commons;

public final class CommonStyleIds {
  public static int CommonTextStyle = 0x7f14012a;
  public static int DialogFullScreen = 0x7f14012f;
  public static int EditTextStyle = 0x7f140135;
  public static int FullScreenDialog = 0x7f140138;
  public static int SailorDialogAnimationStyle = 0x7f1401ad;
  public static int TextViewStyle = 0x7f140290;
  public static int WmDialog_Progress = 0x7f14050e;
}
