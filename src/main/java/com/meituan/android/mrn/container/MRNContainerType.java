/*
 * Names the three container kinds and maps each kind's numeric code to a short container-name
 * string.
 */
package com.meituan.android.mrn.container;

/**
 * MRN 容器类型
 */
public enum MRNContainerType {
    /**
     * 独立Activity容器
     */
    CONTAINER_TYPE_BASE_ACTIVITY(0),
    /**
     * 独立Fragment容器
     */
    CONTAINER_TYPE_BASE_FRAGMENT(1),
    /**
     * 嵌入的Fragment容器
     */
    CONTAINER_TYPE_NESTED_FRAGMENT(2);

    private int typeCode;

    MRNContainerType(int typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * Switches on typeCode, so 0 gives "c_container", 1 gives "c_cell" and 2 gives "c_nested".
     * Every constant's code has a case, so the three constants never reach "unknown".
     */
    public final String getContainerName() {
        switch (typeCode) {
            case 0:
                return "c_container";
            case 1:
                return "c_cell";
            case 2:
                return "c_nested";
        }
        return "unknown";
    }
}
