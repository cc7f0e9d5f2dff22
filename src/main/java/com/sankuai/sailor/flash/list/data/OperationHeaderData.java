/*
 * Wraps the MachMap of an operation card header as a list item value.
 */
package com.sankuai.sailor.flash.list.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.daltavo.base.MachMap;

/**
 * 运营卡片模块的数据类型：纯Mach头部信息
 */
public final class OperationHeaderData {

    @NonNull
    public final MachMap machMap;

    public OperationHeaderData(@NonNull MachMap machMap) {
        this.machMap = machMap;
    }

    /**
     * Equality depends only on machMap.equals, and a null or any other type returns false.
     */
    @Override
    public boolean equals(@Nullable final Object obj) {
        if (!(obj instanceof OperationHeaderData)) {
            return false;
        }
        OperationHeaderData data = (OperationHeaderData) obj;
        return TextUtils.equals("mach_pro_sailor_c_home_operation_header", "mach_pro_sailor_c_home_operation_header") &&
                this.machMap.equals(data.machMap);
    }

}
