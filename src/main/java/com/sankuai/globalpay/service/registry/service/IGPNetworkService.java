package com.sankuai.globalpay.service.registry.service;

import com.sankuai.globalpay.adapter.keeta.network.RawRequestHolder;
import com.sankuai.globalpay.adapter.keeta.network.RetrofitInfraNetworkClient;
import com.sankuai.globalpay.service.registry.net.RequestMarker;

import java.util.ArrayList;

/**
 * 网络服务接口
 * 提供依赖注入的网络客户端创建能力
 */
public interface IGPNetworkService {

    /**
     * 创建网络客户端
     * 
     * @param baseUrl 基础URL
     * @param requestMarker 请求标记
     * @param materials 物料列表
     * @return 网络客户端实例
     */
    RetrofitInfraNetworkClient createClient(String baseUrl, RequestMarker requestMarker, ArrayList materials);

    /**
     * 获取网络引擎
     * 
     * @return 网络引擎实例
     */
    RawRequestHolder getNetworkEngine();
}
