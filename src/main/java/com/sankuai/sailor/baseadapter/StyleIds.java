/*
 * Static, non-final int ids; five of these names and values reappear in CommonStyleIds, which
 * lacks MyLTRAnimationStyle and MyRTLAnimationStyle.
 */
package com.sankuai.sailor.baseadapter;

public final class StyleIds {
  public static int CommonTextStyle = 0x7f14012a;
  public static int DialogFullScreen = 0x7f14012f;
  public static int EditTextStyle = 0x7f140135;
  public static int MyLTRAnimationStyle = 0x7f140171;
  public static int MyRTLAnimationStyle = 0x7f140172;
  public static int TextViewStyle = 0x7f140290;
  public static int WmDialog_Progress = 0x7f14050e;
}
