package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.service.c;

/**
 * Registers the router's services: the route tables of this package and the network
 * interceptors and resource maps that the app looks up through the router.
 */
public class ServiceLoaderInit {

    public static void init() {
        c.f("com.sankuai.waimai.router.common.IUriAnnotationInit", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_51fae481af95d3bfc53642cf9ccc6a25", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_51fae481af95d3bfc53642cf9ccc6a25");
        c.f("com.sankuai.waimai.router.common.IUriAnnotationInit", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_a255ce1a15a8c48112608599d82218e0", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_a255ce1a15a8c48112608599d82218e0");
        c.f("com.sankuai.waimai.router.common.IUriAnnotationInit", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_d43c7e9e56e90b5306fce0c80cb03436", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_d43c7e9e56e90b5306fce0c80cb03436");
        c.f("com.sankuai.waimai.router.common.IUriAnnotationInit", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_e0543adfea62090a2cc7ad649d8a1bb1", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_e0543adfea62090a2cc7ad649d8a1bb1");
        c.f("com.sankuai.waimai.router.common.IUriAnnotationInit", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_e1c26d8d08d064e2b6a09afa9d29d7f5", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_e1c26d8d08d064e2b6a09afa9d29d7f5");
        c.f("com.sankuai.waimai.router.regex.IRegexAnnotationInit", "com.sankuai.waimai.router.generated.UriRouter_RouterRegex_5fd6b257c33530646d01519082231087", "com.sankuai.waimai.router.generated.UriRouter_RouterRegex_5fd6b257c33530646d01519082231087");
        c.f("okhttp3.Interceptor", "interceptor_fix_sign", "com.sankuai.sailor.baseadapter.commons.interceptor.safe.Ok3SignFixRetrofitInterceptor");
        c.f("okhttp3.Interceptor", "interceptor_mrisk", "com.sankuai.sailor.baseadapter.commons.interceptor.safe.Ok3RiskGuardRetrofitInterceptor");
        c.f("com.meituan.roodesign.resfetcher.plugin.RooResourceProvider", "com.meituan.roodesign.generate.RooResourcesMap_waimai_c", "com.meituan.roodesign.generate.RooResourcesMap_waimai_c");
        c.f("com.sankuai.meituan.retrofit2.Interceptor", "com.sankuai.sailor.baseadapter.mach.MachBundleDownloadInterceptor", "com.sankuai.sailor.baseadapter.mach.MachBundleDownloadInterceptor");
        c.f("com.sankuai.meituan.retrofit2.Interceptor", "interceptor_business", "com.sankuai.sailor.baseadapter.interceptor.BusinessInterceptor");
        c.f("com.sankuai.meituan.retrofit2.Interceptor", "interceptor_logan", "com.sankuai.sailor.infra.base.network.interceptor.LoganInterceptor");
        c.f("com.sankuai.meituan.retrofit2.Interceptor", "interceptor_sign", "com.sankuai.sailor.baseadapter.interceptor.ShepherdSignInterceptor");
        c.f("com.sankuai.meituan.retrofit2.Interceptor", "com.sankuai.sailor.baseadapter.interceptor.BackgroundRequestInterceptor", "com.sankuai.sailor.baseadapter.interceptor.BackgroundRequestInterceptor");
        c.f("com.sankuai.meituan.retrofit2.Interceptor", "com.sankuai.sailor.baseadapter.interceptor.LocaleCompatInterceptor", "com.sankuai.sailor.baseadapter.interceptor.LocaleCompatInterceptor");
        c.f("com.dianping.nvnetwork.RxInterceptor", "RxHomePageApiInterceptor", "com.sankuai.sailor.homepage.k3.net.HomePageApiRxInterceptor");
        c.f("com.dianping.nvnetwork.RxInterceptor", "interceptor_fix_sign", "com.sankuai.sailor.baseadapter.commons.interceptor.safe.NVSignFixRetrofitInterceptor");
        c.f("com.dianping.nvnetwork.RxInterceptor", "antiCrawlingNetInterceptor", "com.sankuai.sailor.anticrawling.intercepters.AntiCrawlingNetInterceptor");
        c.f("com.dianping.nvnetwork.RxInterceptor", "interceptor_mrisk", "com.sankuai.sailor.baseadapter.commons.interceptor.safe.NVRiskGuardRetrofitInterceptor");
    }
}
