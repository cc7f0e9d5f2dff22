/*
 * Contract for a checker: its default check type, and its results for a given type.
 */
package com.meituan.passport.oversea.checker;

import java.util.ArrayList;

public interface InputChecker2 {
    CheckTypeEnum getCheckType();
    ArrayList<CheckItem> collectResults(CheckTypeEnum checkType);
}
