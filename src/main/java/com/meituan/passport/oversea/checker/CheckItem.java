/*
 * One check outcome: message text plus the icon type shown beside it.
 */
package com.meituan.passport.oversea.checker;

import com.meituan.passport.oversea.view.PassportInputCheckViewItem.CheckIconType;

public final class CheckItem {
    public String message;
    public CheckIconType iconType;
}
