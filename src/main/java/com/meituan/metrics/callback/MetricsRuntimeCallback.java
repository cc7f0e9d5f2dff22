/*
 * Builds a text dump of IO records for the metrics runtime. getIOInfo() joins up to three
 * sections, File, Socket and Epoll, and writes one toString() per non-null entry on its own line.
 * A section is left out when its list is null or empty, so with nothing to report the result is an
 * empty string. ioMonitorEnable() is true when either of its two checks is.
 */
package com.meituan.metrics.callback;

import com.meituan.metrics.RuntimeCallback;
import com.meituan.miscmonitor.a_2;
import com.meituan.miscmonitor.c;
import com.meituan.miscmonitor.protocol.EpollEntity;
import com.meituan.miscmonitor.protocol.IOMeta;
import com.meituan.miscmonitor.protocol.SockEntity;

import java.util.ArrayList;

/**
 * Metrics运行时使用的一些差异化配置
 */
public class MetricsRuntimeCallback extends RuntimeCallback {
    @Override
    public String getIOInfo() {
        StringBuilder ioInfo = new StringBuilder("");
        ArrayList<IOMeta> ioMetaList = a_2.d().b();
        if (ioMetaList != null && !ioMetaList.isEmpty()) {
            // Only the File header has a leading newline; later headers follow the newline after
            // the previous entry. For example, one file entry F and one socket entry S give
            // "\nFile:\nF\nSocket:\nS\n".
            ioInfo.append("\nFile:\n");
            for ( IOMeta meta: ioMetaList) {
                if (meta == null) {
                    continue;
                }
                ioInfo.append(meta.toString());
                ioInfo.append("\n");
            }
        }

        ArrayList<SockEntity> sockEntityList = c.e().c();
        if (sockEntityList != null && !sockEntityList.isEmpty()) {
            ioInfo.append("Socket:\n");
            for (SockEntity entity: sockEntityList) {
                if (entity == null) continue;
                ioInfo.append(entity.toString());
                ioInfo.append("\n");
            }
        }

        ArrayList<EpollEntity> epollEntityList = c.e().b();
        if (epollEntityList != null && !epollEntityList.isEmpty()) {
            ioInfo.append("Epoll:\n");
            for (EpollEntity entity: epollEntityList) {
                if (entity == null) continue;
                ioInfo.append(entity.toString());
                ioInfo.append("\n");
            }
        }

        return ioInfo.toString();
    }

    @Override
    public boolean ioMonitorEnable() {
        // 文件监控开启时不再查询 socket 监控
        return a_2.d().a() || c.e().a();
    }
}
