/*
 * Sets up app-wide routing: interceptor objects are passed to the shared router, a completion
 * listener is handed to AppRouter, and URI paths are mapped to activity classes.
 * RouterCallbackListener logs each successful navigation and keeps recent URLs in a
 * TimedStringCache. Once that cache holds five or more URLs, it reports a suspected redirect loop.
 * Failed navigations are logged and reported as router-error metrics. The register methods do not
 * depend on each other's results, but each one must run before routing so that its rules apply.
 */
package com.sankuai.sailor.impl

import android.app.Activity
import android.content.Intent
import com.android.meituan.multiprocess.TunnelLogger
import com.sankuai.sailor.anticrawling.RegionLoginInterceptor
import com.sankuai.sailor.baseadapter.extension.api.MachRouterModule
import com.sankuai.sailor.baseadapter.knb.KNBWebViewActivity
import com.sankuai.sailor.baseadapter.knb.WebViewActivity
import com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter
import com.sankuai.sailor.baseadapter.router.GlobalBundleInterceptor
import com.sankuai.sailor.baseadapter.router.MarketLocaleInterceptor
import com.sankuai.sailor.baseadapter.router.RtLandingPageInterceptor
import com.sankuai.sailor.baseadapter.router.TimedStringCache
import com.sankuai.sailor.baseline.BaselineState
import com.sankuai.sailor.homepage.router.AnimationRouteInterceptor
import com.sankuai.sailor.infra.base.router.AppRouter
import com.sankuai.sailor.search.result.SearchResultInterceptor
import com.sankuai.waimai.router.components.c
import com.sankuai.waimai.router.core.OnCompleteListener
import com.sankuai.waimai.router.core.UriRequest

/**
 * 路由注册器 负责注册路由相关的拦截器和处理器
 *
 * 职责：
 * 1. 注册路由拦截器（登录拦截、营销地区拦截等）
 * 2. 注册URI路由处理器
 * 3. 配置路由跳转规则
 */
class RouterRegistrar {

    /** 注册所有路由拦截器 */
    fun registerInterceptors() {
        // 登录拦截器
        AppRouter.getRouter().a(RegionLoginInterceptor())

        // 营销地区拦截器
        AppRouter.getRouter().a(MarketLocaleInterceptor())

        // 着陆页拦截器
        AppRouter.getRouter().a(RtLandingPageInterceptor())

        // 全局 bundle 拦截器
        AppRouter.getRouter().a(GlobalBundleInterceptor())

        // 搜索结果拦截器
        AppRouter.getRouter().a(SearchResultInterceptor.getInstance())
        // The same SearchResultInterceptor singleton is also registered as a Mach URI handler, so
        // both paths share one instance and its state.
        MachRouterModule.UriHandlerRegistry.getInstance().registerHandlers(SearchResultInterceptor.getInstance())
        AnimationRouteInterceptor.register()

    }

    /**
     * 创建 NewTaskFlagInterceptor
     *
     * @return NewTaskFlagInterceptor 实例
     */
    fun createNewTaskInterceptor(): NewTaskFlagInterceptor? {
        // The return type is nullable, but this path always returns the freshly built instance
        // after calling c() on it.
        val interceptor = NewTaskFlagInterceptor()
        interceptor.c()
        return interceptor
    }

    /**
     * Adds a launch flag to the outgoing intent, then defers to the parent implementation's
     * result.
     */
    class NewTaskFlagInterceptor : c() {
        override fun a(intent: Intent, request: UriRequest): Int {
            // 非 Activity 上下文启动时需要新任务栈
            if (request.context !is Activity) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context such as an Application or Service; without it the start
                // call throws. An Activity context leaves the intent unchanged.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return super.a(intent, request)
        }
    }

    /** 注册路由回调 */
    fun registerRouterCallback() {
        // A new listener is created on each call, so calling this twice registers two listeners
        // with separate URL caches and duplicate reports.
        AppRouter.addInterceptor(RouterCallbackListener())
    }

    class RouterCallbackListener : OnCompleteListener {

        /**
         * Holds the URLs of successful navigations; its size after each add is the loop signal in
         * onSuccess.
         */
        private val recentUrls: TimedStringCache = TimedStringCache(1000)

        override fun onSuccess(request: UriRequest) {
            val realUrl = request.uri.toString()
            TunnelLogger.logFormattedWithTag(
                "RouterTask",
                "页面跳转成功，url: {0}",
                *arrayOf(realUrl)
            )
            // The size is read after adding, so the current URL is counted. For example, the fifth
            // cached URL gives callCount 5, which triggers the report.
            recentUrls.add(realUrl)
            val callCount = recentUrls.size()

            // Any size of five or more reports again, so every further success while the cache
            // stays that full sends another metric.
            if (callCount >= 5) {
                val collectedUrls = recentUrls.joinValues()
                TunnelLogger.logFormattedWithTag(
                    "RouterTask",
                    "页面跳转疑似死循环, callCount: {0}, urls: {1}",
                    *arrayOf(callCount, collectedUrls)
                )
                // The metric value is always 1 per event; the count and the joined URLs go in as
                // string dimensions.
                val category = "slRouterCycleCall"
                val metricValue = HashMap<String, Number>(1)
                metricValue[category] = 1
                val metricDimension = HashMap<String, String>()
                metricDimension["routerCallCount"] = callCount.toString() + ""
                metricDimension["routerUrl"] = collectedUrls
                MonitorReporter.getInstance().reportMetrics(metricValue, metricDimension)
            }
        }

        override fun onError(request: UriRequest, errCode: Int) {
            // The message is logged as returned, which may be null.
            val errMsg: String? = request.c()
            var url: String = request.uri.toString()
            TunnelLogger.logFormattedWithTag(
                "RouterTask",
                "页面跳转失败，errCode: {0}, errMsg: {1}, url: {2}",
                *arrayOf(errCode, errMsg, url)
            )
            // Only the reported URL is cut to 500 characters; the log line above already has the
            // full URL. For example, a 620-character URL is reported as its first 500 characters.
            url = if (url.length > 500) url.substring(0, 500) else url
            val category = "slRouterError"
            val metricValue = HashMap<String, Number>(1)
            metricValue[category] = 1
            val metricDimension = HashMap<String, String>()
            // The router has no request method here, so a fixed "-" fills the dimension.
            metricDimension["method"] = "-"
            metricDimension["routerCode"] = errCode.toString() + ""
            metricDimension["routerMessage"] = request.c()
            metricDimension["routerUrl"] = url
            MonitorReporter.getInstance().reportMetrics(metricValue, metricDimension)
            BaselineState.build
        }
    }

    /** 注册URI路由处理器 */
    fun registerUriRoutes() {
        // MachPro相关路由
        AppRouter.openUri(
            BaselineState.props.uriProps().pathDaltaVo(),
            SailorMPActivity::class.java
        )
        // Both spellings of the marketTransfer prefix are registered, so either casing of the path
        // reaches the same activity.
        AppRouter.openUri(
            "/marketTransfer" + BaselineState.props.uriProps().pathDaltaVo(),
            SailorMPActivity::class.java
        )
        AppRouter.openUri(
            "/markettransfer" + BaselineState.props.uriProps().pathDaltaVo(),
            SailorMPActivity::class.java
        )

        // KNB相关路由
        AppRouter.openUri(
            BaselineState.props.uriProps().pathKnb(),
            KNBWebViewActivity::class.java
        )

        // 外部链接路由
        AppRouter.openUri(
            BaselineState.props.uriProps().pathOutside(),
            WebViewActivity::class.java
        )

        // 外卖相关路由
        AppRouter.openRoute(
            BaselineState.props.uriProps().scheme(),
            "/takeout/daltavo",
            SailorMPActivity::class.java,
            true
        )
        // This pairs with the takeout daltavo route above: the same scheme and flag, but this path
        // opens the KNB web view instead.
        AppRouter.openRoute(
            BaselineState.props.uriProps().scheme(),
            "/takeout/browser",
            KNBWebViewActivity::class.java,
            true
        )

        // osg 相关路由
        AppRouter.openRoute(
            BaselineState.props.uriProps().scheme(),
            "/osg/daltavo",
            SailorMPActivity::class.java,
            true
        )
        // This is the marketTransfer-prefixed form of the osg DaltaVo route, mapped to the same
        // activity.
        AppRouter.openRoute(
            BaselineState.props.uriProps().scheme(),
            "/marketTransfer/osg/daltavo",
            SailorMPActivity::class.java,
            true
        )
        // This mirrors the takeout browser route for the osg prefix and maps to
        // KNBWebViewActivity.
        AppRouter.openRoute(
            BaselineState.props.uriProps().scheme(),
            "/osg/browser",
            KNBWebViewActivity::class.java,
            true
        )
    }
}
