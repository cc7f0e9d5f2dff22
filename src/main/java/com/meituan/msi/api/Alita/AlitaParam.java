package com.meituan.msi.api.Alita;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The business whose intentions are asked and the intention's name.
 */
@MsiSupport
public class AlitaParam {
    @MsiParamChecker(required = true)
    public String bizName;
    @MsiParamChecker(required = true)
    public String intentionName;
}
