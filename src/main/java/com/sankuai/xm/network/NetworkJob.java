package com.sankuai.xm.network;

public class NetworkJob {
    private String jobId;

    public String getJobId() {
        return jobId;
    }
}
