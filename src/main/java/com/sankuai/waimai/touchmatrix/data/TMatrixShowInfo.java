package com.sankuai.waimai.touchmatrix.data;

public class TMatrixShowInfo {
    public String bizId;
    public int touchMode;
    public AlertInfo businessData;
}
