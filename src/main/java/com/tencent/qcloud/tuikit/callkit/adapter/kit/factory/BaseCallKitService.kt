package com.tencent.qcloud.tuikit.callkit.adapter.kit.factory

/**
 * CallService抽象类
 * CallService Abstract Class
 */
abstract class BaseCallKitService : ICallKitService
