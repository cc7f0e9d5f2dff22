package com.meituan.android.common.weaver.interfaces.ffp;

/**
 * Marks a page rendered by the DaltaVo (Mach Pro) container: its first-frame path is found by the
 * DaltaVo path helper, and the feedback monitor counts it as a Mach page.
 */
public interface IFFPPageDaltaVo {
    String getDaltaVoBundleName();
}
