package com.meituan.msi.api.component.picker;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of showPickerView: the index chosen, or cancel when the user closed the picker.
 */
@MsiSupport
public class PickerResponse {
    public int current = -1;
    public boolean cancel;
}
