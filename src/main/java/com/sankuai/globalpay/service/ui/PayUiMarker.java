package com.sankuai.globalpay.service.ui;

/**
 * PayUiMarker(Pay-支付 UI-内部 标记)
 * 
 * 支付系统UI标记接口，不包含任何方法定义，用于类型标识。
 */
public interface PayUiMarker {

}
