package com.sankuai.waimai.touchmatrix.data;

import java.util.List;

public class TMatrixShowInfo {
    public String bizId;
    public int touchMode;
    public AlertInfo businessData;
    /**
     * The pages (bundle names) that the message may show on, from its condition.
     */
    public List<String> pageIds;
}
