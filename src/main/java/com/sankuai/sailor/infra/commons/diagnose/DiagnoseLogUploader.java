/*
 * Runnable that uploads the day's Logan logs, tagged with the environment UUID and project name.
 * The day is formatted as yyyy-MM-dd in the device's default time zone; NetDiagnoser posts it one
 * second after a diagnosis.
 */
package com.sankuai.sailor.infra.commons.diagnose;

import com.dianping.networklog.Logan;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.utils.AppProjectUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DiagnoseLogUploader implements Runnable {
    // 上传当天的日志
    @Override
    public void run() {
        Logan.s(new String[]{new SimpleDateFormat("yyyy-MM-dd").format(new Date())}, BaselineState.getEnvironment().getUuid(), AppProjectUtil.getProjectName());
    }
}
