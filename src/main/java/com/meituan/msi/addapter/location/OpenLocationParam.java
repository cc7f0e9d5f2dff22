package com.meituan.msi.addapter.location;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of openLocation: the place's coordinates and, optionally, its name and address
 * and the zoom the map opens at.
 */
@MsiSupport
public class OpenLocationParam {
    @MsiParamChecker(required = true)
    public Double latitude;
    @MsiParamChecker(required = true)
    public Double longitude;
    public String name;
    public String address;
    public int scale = 18;
}
