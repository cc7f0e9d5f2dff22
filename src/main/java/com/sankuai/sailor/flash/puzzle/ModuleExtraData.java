/*
 * Extra module data; PuzzleUtils.getBizTraceId reads bizTraceId from the module_body instance.
 */
package com.sankuai.sailor.flash.puzzle;

import androidx.annotation.Keep;

@Keep
public class ModuleExtraData {
    public String bizTraceId;
}
