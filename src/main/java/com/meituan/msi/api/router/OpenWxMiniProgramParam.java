package com.meituan.msi.api.router;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of openWxMiniProgram: the program's id, its version type and the page path.
 */
@MsiSupport
public class OpenWxMiniProgramParam {
    public String miniProgramId;
    public int type;
    public String path;
}
