/*
 * Names two keyboard modes matching Android's adjustPan and adjustResize.
 */
package com.sankuai.globalpay.service.ext;

public enum InputMode {
    adjustPan,
    adjustResize
}
