package com.sankuai.sailor.baseadapter.knb.jshandler;

/**
 * 保留旧的包路径，实际实现在 commons 包下的同名类中
 */
@Deprecated
public class ScanQRCodeJsHandler extends com.sankuai.sailor.baseadapter.commons.knb.jshandler.ScanQRCodeJsHandler {
}
