package com.sankuai.sailor.infra.base.exceptionReport;

/**
 * Where exception reports go and whether they are sent at all; set once at launch.
 */
public final class ExceptionReportConfig {
    /**
     * The report project, e.g. com.sankuai.sailorfe.c.exception.
     */
    public volatile String logPath = "";
    public volatile String environment = "prod";
    public volatile boolean enabled;

    public static final class Holder {
        public static final ExceptionReportConfig INSTANCE = new ExceptionReportConfig();
    }

    public static ExceptionReportConfig getInstance() {
        return Holder.INSTANCE;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
