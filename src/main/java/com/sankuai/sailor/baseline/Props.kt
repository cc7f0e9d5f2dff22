/*
 * Declares the contract through which the app's configuration reaches its code. The top-level
 * Props interface hands out eight grouped interfaces, each made of parameterless getters that an
 * implementing class fills in. Callers fetch a group from a Props instance and then read single
 * values from it; nothing here holds mutable state or needs calls in a set order. UriProps also
 * carries fixed host defaults as android.util.Pair values of a key and a URL, exposed through its
 * companion object and the Hosts object. @Keep on every interface keeps it from being stripped or
 * renamed when code is shrunk.
 */
package com.sankuai.sailor.baseline

import android.util.Pair
import androidx.annotation.Keep
import androidx.lifecycle.LiveData

/**
 * App属性参数
 */
@Keep
interface Props {
    /**
     * 基础参数
     */
    fun commonProps(): CommonProps

    /**
     * 路由属性参数
     */
    fun routerProps(): RouterProps

    /**
     * Sign属性参数
     */
    fun signProps(): SignProps

    /**
     * Uri属性参数
     */
    fun uriProps(): UriProps

    /**
     * AppInfo属性参数
     */
    fun appProps(): AppProps

    /**
     * i18n国际化参数
     */
    fun i18nProps(): I18nProps

    /**
     * lx参数
     */
    fun lxProps(): LxProps

    /**
     * apiHost参数
     */
    fun apiHostProps(): ApiHostProps

    /**
     * 基础参数
     */
    @Keep
    interface CommonProps {
        /**
         * 推送CatAppId
         */
        fun pushCatAppId(): Int
        /**
         * 推送ThreadName
         */
        fun threadName(): String
        /**
         * These are bare String getters with no default here. The non-null return type means an
         * implementation must return a value rather than null, and Kotlin callers do no null
         * check.
         */
        fun platformCode(): String
        fun partnerCode(): String
        fun clientType(): String
        fun pushToken(): String
        /**
         * 推送密钥
         */
        fun pushPassword(): String
        /**
         * 安卓侧配置tokenPlatform
         */
        fun tokenPlatform(): String
        /**
         * 安卓侧配置wechatAppId
         */
        fun wechatAppId(): String
        /**
         * 是否关闭后台Activity
         */
        fun isCloseBG(): Boolean
        /**
         * 关闭推送自启的开关
         */
        fun isDisablePushAutoWakeUp(): Boolean
        /**
         * Crash上报参数
         */
        fun crashOption(): String
        /**
         * hornType is typed as a plain String, not an enum, so checking which values are allowed
         * falls to the code that reads it.
         */
        fun hornType(): String
        /**
         * 开启 KOOM 内存监测、hprof 上报能力
         */
        fun isKoomEnabled(): Boolean
        /**
         * 是否上报ColdStart启动耗时
         */
        fun isReportUITaskOfColdStart(): Boolean

        /**
         * 是否上报Exception的Crash
         */
        fun exceptionLogCanReport(): Boolean

        /**
         * 是否需要前台服务
         */
        fun isForegroundServiceRequired(): Boolean
        /**
         * 用于开Bug的邮箱
         */
        fun saEmail(): String
        /**
         * 港澳台区域用，用于开Bug的邮箱
         */
        fun hkEmail(): String
        /**
         * privacyToken is non-null like the other String getters in this group.
         */
        fun privacyToken(): String
    }
    /**
     * 路由属性参数
     */
    @Keep
    interface RouterProps {
        /**
         * Only the pieces are declared here: a scheme, an authority and one path per target.
         * Nothing in this interface joins them, so callers do the joining.
         */
        fun scheme(): String
        fun authority(): String
        fun pathOSGAlert(): String
        fun pathOSGMach(): String
        fun pathOSGKnb(): String
        fun pathMachAlert(): String
        fun pathTakeoutAlert(): String
        fun pathTakeoutMach(): String
        fun pathTakeoutKnb(): String
    }
    /**
     * Sign属性参数
     */
    @Keep
    interface SignProps {
        /**
         * Three secret getters share one appKey, and their Pro, St and Test suffixes match the
         * host getters in UriProps. Nothing here picks one, so the caller chooses the secret for
         * the current environment.
         */
        fun appKey(): String
        fun appSecretPro(): String
        fun appSecretSt(): String
        fun appSecretTest(): String
    }
    /**
     * Uri属性参数
     */
    @Keep
    interface UriProps {
        /**
         * authority and scheme are declared again apart from RouterProps. The two interfaces are
         * independent, so an implementation may return different values for each.
         */
        fun authority(): String
        fun scheme(): String
        fun pathHome(): String
        /**
         * The build-prefixed getters only return a String. Whether they are composed from scheme,
         * authority or path is left to the implementation.
         */
        fun buildSchemeHost(): String
        fun buildSchemeHome(): String

        fun pathSplash(): String
        fun pathKnb(): String
        fun schemeKnb(): String
        fun pathDaltaVo(): String
        fun knbQueryParam(): String
        fun daltavoQueryParam(): String
        fun pathOutside(): String
        fun merchantPath(): String
        fun path(): String
        fun buildKNBPath(): String
        fun buildKNBPathWithParamPrefix(): String
        fun buildMachPathWithPrefix(): String
        fun rtlChange(): String
        fun rtlRestart(): String
        /**
         * Returning a Pair lets an implementation hand back one of the UrlPairs constants
         * directly. Read the result through first and second, because android.util.Pair exposes
         * public fields and has no component functions, so Kotlin destructuring does not work on
         * it.
         */
        fun hostPro(): Pair<String, String>
        fun hostSt(): Pair<String, String>
        fun hostTest(): Pair<String, String>

        companion object UrlPairs {
            /**
             * ******************************************C**************************************************
             */
            val keetaCProductUrl = Pair("Keeta.C.ProductUrl", "https://fooddelivery.app.example")
            // Each app group is a set of three entries for product, st and test. The first element
            // of each pair is a key string kept apart from the URL in the second.
            val keetaCStUrl = Pair("Keeta.C.StUrl", "https://fooddelivery.app.st.corp.example")
            val keetaCTestUrl = Pair("Keeta.C.TestUrl", "http://fooddelivery.app.test.corp.example")
            /**
             * ******************************************D**************************************************
             */
            val keetaDProductUrl = Pair("Keeta.D.ProductUrl", "https://courier.app.example")
            val keetaDStUrl = Pair("Keeta.D.StUrl", "https://courier.app.st.corp.example")
            val keetaDTestUrl = Pair("Keeta.D.TestUrl", "http://courier.app.test.corp.example")
            /**
             * ******************************************B**************************************************
             */
            val keetaBProductUrl = Pair("Keeta.B.ProductUrl", "https://merchant.app.example")
            val keetaBStUrl = Pair("Keeta.B.StUrl", "https://merchant.app.st.corp.example")
            val keetaBTestUrl = Pair("Keeta.B.TestUrl", "http://merchant.app.test.corp.example")
            // This log-report entry has no st or test variant, unlike the three-entry pattern
            // around it.
            val keetaBLogReport = Pair("Keeta.B.logReporterUrl", "https://sailor-b-fe-log.d.app.example")
            /**
             * ******************************************M**************************************************
             */
            val keetaMProductUrl = Pair("Keeta.M.ProductUrl", "https://bd.app.example")
            val keetaMStUrl = Pair("Keeta.M.StUrl", "https://bd.app.st.corp.example")
            val keetaMTestUrl = Pair("Keeta.M.TestUrl", "http://bd.app.test.corp.example")
            /**
             * ******************************************i18n**************************************************
             */
            val i18nHost = Pair("i18n.i18n.host", "https://i18n.app.example")
            // Both i18n hosts come in a main and a test variant only; neither has an st entry.
            val i18nTestHost = Pair("i18n.i18n.testHost", "https://ocean.waimai.test.corp.example")
            val i18nInfraHost = Pair("i18n.infra.host", "https://infra.app.example")
            val i18nTestInfraHost = Pair("i18n.infra.testHost", "https://infra.app.test.corp.example")
            /**
             * ******************************************Venus**************************************************
             */
            val venusUploadOnlineUrl = Pair("Venus.uploadOnlineUrl", "https://img-ap-hongkong-up.app.example")
            // Across the Venus entries, only the OBS host has all three variants. The upload URL
            // has an online and a test form, and the backup picture host has one entry.
            val venusUploadTestUrl = Pair("Venus.testUploadOnlineUrl", "http://img-ap-hongkong-up.inf.test.corp.example")
            val venusBakPic = Pair("Keeta.Bak.Pic", "https://img-ap-hongkong-bak.app-net.example")
            val venusObsHost = Pair("Venus.OBS.host", "https://incountryvault-sa.app.example")
            val venusStObsHost = Pair("Venus.stOBS.host", "https://incountryvault-st-sa.app.example")
            val venusTestObsHost = Pair("Venus.testOBS.host", "https://incountryvault.app.test.corp.example")
            val venusObsTestUploadUrl = Pair("Venus.testUrl", "https://p0.inf.test.corp.example")
            // This value is the same string as p0Host's, and s3plusUploadUrl matches s3Plus in the
            // same way, each under a different key. Changing one default therefore leaves the
            // other unchanged.
            val venusObsUploadUrl = Pair("Venus.download.url", "https://p0.cdn.example")
            val s3plusUploadUrl = Pair("S3plus.url", "https://s3plus.cdn.example")

            // These constants are not tied in this code to LxProps.lxReportUrl() or
            // lxHReportUrl(), which the implementation supplies on its own.
            val lxReportUrl = Pair("LX.reportUrl", "https://lx0.app.example")
            val lxQuickReportUrl = Pair("LX.quickReportUrl", "https://hlx.app.example")
            /**
             * ******************************************1.0 Host**************************************************
             */
            val dnsHost = Pair("dns.host", "https://httpdns.app.example")
            val dnsVip = Pair("dns.vip", "https://httpdnsvip.app.example")
            val mssTestVip = Pair("mss.test.vip", "https://msstest.vip.corp.example")
            val mssTestCorp = Pair("mss.test.corp", "https://msstest-corp.corp.example")
            val p0Host = Pair("p0.host", "https://p0.cdn.example")
            val p1Host = Pair("p1.host", "https://p1.cdn.example")
            val imgHost = Pair("img.host", "https://img.cdn.example")
            val s3Plus = Pair("s3.plus", "https://s3plus.cdn.example")
            val s3PlusVip = Pair("s3.plus.vip", "https://s3plus.vip.corp.example")
            val fileHost = Pair("file.host", "https://file.corp.example")

            // Each of these comes as a pair of variants, one suffixed inc or my and one global.
            val recoveryInc = Pair("recovery.inc", "https://recovery.app-inc.example")
            val recoveryGlobal = Pair("recovery.global", "https://recovery.app-global-net.example")
            val mKeetaMy = Pair("m.keeta.my", "https://m.app.example")
            val mKeetaGlobal = Pair("m.keeta.global", "https://m.app-global.example")
            /**
             * ******************************************Venus**************************************************
             */
            val venusDownloadImgUrl = Pair("Venus.download.imgUrl", "https://img-ap-hongkong.app-net.example")
            // This sits under a second Venus header, after the 1.0 Host section, but it lives in
            // the same companion object as the first Venus group.
            val venusDownloadImgTestUrl = Pair("Venus.imgTestUrl", "https://img-ap-hongkong.inf.test.corp.example")
            /**
             * ******************************************Customer Service**************************************************
             */
            val keetaCSProdUrl = Pair("Keeta.CustomerServices.ProdUrl", "https://cs.app.example")
            /**
             * ******************************************Auth Domain**************************************************
             */
            val mtAuth = Pair("meituan.auth", "https://www.group.example")
        }
        /**
         * Hosts read through static getters from Java (Props.UriProps.Hosts.wpdHost()), each a
         * Pair of its compass key and default URL, like the UrlPairs entries.
         */
        object Hosts {
            @JvmStatic
            fun wpdHost(): Pair<String, String> = Pair("wpd.host", "https://wpd.app.example")
        }
    }
    /**
     * i18n国际化参数
     */
    @Keep
    interface I18nProps {
        /**
         * All i18n identifiers are Strings, including namespaceId and projectId, so callers that
         * need numbers must parse them.
         */
        fun namespace(): String
        fun namespaceId(): String
        fun apiKey(): String
        fun projectId(): String
        fun compassAppId(): String
    }
    /**
     * lx参数
     */
    @Keep
    interface LxProps {
        fun lxAppName(): String
        fun lxChannelName(): String
        fun privacyAppName(): String
        /**
         * useShark is the only Boolean among the lx getters; the rest return Strings.
         */
        fun useShark(): Boolean
        fun lxHReportUrl(): String
        fun lxReportUrl(): String
    }
    /**
     * appInfo参数
     */
    @Keep
    interface AppProps {
        /**
         * appId is an Int, while appInfoId and its test variant are Strings.
         */
        fun appId(): Int
        fun appName(): String
        fun appInfoId(): String
        fun appInfoIdTest(): String
        fun channel(): String
        fun apkHash(): String
        fun perfAppName(): String
        fun perfToken(): String
        fun debugAlias(): String
        fun debugToken(): String
        fun productAlias(): String
        fun productToken(): String
        fun tokenApp(): String
        /**
         * This is the only observable value in Props. LiveData.getValue() returns null until a
         * value is first set, so direct readers must handle null. Observers receive changes on the
         * main thread.
         */
        fun appForeground(): LiveData<Boolean>
    }
    /**
     * apiHost参数
     */
    @Keep
    interface ApiHostProps {
        /**
         * Biz hosts are plain Strings per environment, not Pairs as in UriProps. Combining a host
         * with bizPath is left to callers.
         */
        fun hostBizProd(): String
        fun hostBizSt(): String
        fun hostBizTest(): String
        fun bizPath(): String
    }
}
