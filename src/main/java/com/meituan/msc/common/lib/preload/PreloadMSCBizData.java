/*
 * Empty Serializable type that carries no fields.
 */
package com.meituan.msc.common.lib.preload;

import java.io.Serializable;

public class PreloadMSCBizData implements Serializable {
}
