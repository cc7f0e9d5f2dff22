package com.meituan.android.common.weaver.interfaces.diagnose;

/**
 * 层级
 **/
public enum PageStepLayer {
  // 业务层
  BIZ,
  // 容器层
  CONTAINER,
  // FFP
  FFP,
  // 逻辑层
  ROUTER
}
