/*
 * Lists three compass update triggers, each with a fixed int code from 0 to 2.
 */
package com.sankuai.sailor.compass;

public enum  CompassUpdateScene {

    /**
     * 自动定位更新
     */
    COMPASS_UPDATE_FROM_AUTO_MATIC_POSITIONING(0),

    /**
     * 手动定位更新
     */
    COMPASS_UPDATE_FROM_MANUAL_POSITIONING(1),

    /**
     * 业务侧计算更新
     */
    COMPASS_UPDATE_FROM_BIZ_CALCULATE(2);

    /**
     * An explicit code, so it does not change if the constants are reordered.
     */
    public final int value;

    CompassUpdateScene(int value) {
        this.value = value;
    }
}
