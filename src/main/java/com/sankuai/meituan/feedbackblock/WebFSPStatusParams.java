/*
 * Request body for the updateWebFSPStatus bridge call, which WebFMsi hands unchanged to
 * FeedbackBlockManager.onWebFspStatus. It carries the web page path, the stack tag and a nested
 * status with render time, render rate, a reached-bottom flag and grid coverage.
 */
package com.sankuai.meituan.feedbackblock;

import com.meituan.msi.annotations.MsiSupport;

import java.util.List;

@MsiSupport
public class WebFSPStatusParams {

    /**
     * FSP 信息
     */
    public WebFSPStatus webFSPStatus;

    /**
     * web页面pagePath
     */
    public String pagePath;

    /**
     * web原生stack
     */
    public String tType;

    @Override
    public String toString() {
        return "WebFSPStatusParams{" +
                "webFSPStatus=" + webFSPStatus +
                ", pagePath='" + pagePath + '\'' +
                ", tType='" + tType +
                ""
                ;
    }

    /**
     * Rendering snapshot sent by the web page as one nested object; the parent's toString prints
     * it through this toString.
     */
    @MsiSupport
    public static class WebFSPStatus {
        /**
         * 实时渲染完成的时间戳
         */
        public long renderTimeStamp;

        /**
         * 实时渲染完成的比例
         */
        public double renderRate;

        /**
         * 是否已经触底
         */
        public boolean isReachBottom;

        /**
         * 格点覆盖情况
         */
        public List<Integer> gridCoverage;

        @Override
        public String toString() {
            return "WebFSPStatus{" +
                    "renderTimeStamp=" + renderTimeStamp +
                    ", renderRate=" + renderRate +
                    ", isReachBottom=" + isReachBottom +
                    ", gridCoverage=" + gridCoverage +
                    '}';
        }
    }
}
