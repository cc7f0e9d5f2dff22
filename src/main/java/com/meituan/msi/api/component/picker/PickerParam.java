package com.meituan.msi.api.component.picker;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of showPickerView: the options and the index chosen at first.
 */
@MsiSupport
public class PickerParam {
    @MsiParamChecker(required = true)
    public String[] array;
    public int current;
}
