/*
 * Builds an immutable ad-report client from a mutable builder. The init block copies the raw call
 * factory, handlers and config from the builder, then creates an AdReportService from the factory
 * and handlers. toBuilder copies those three values back so a variant client can be built, and
 * newReport binds an AdRecord to this client as a RealReport. setHost and refreshHorn change
 * process-wide state in HostProvider and HornConfig when called, and store nothing in the builder.
 */
package com.sankuai.mads

import com.sankuai.mads.internal.AdReportService
import com.sankuai.mads.internal.HostProvider
import com.sankuai.mads.internal.RealReport
import com.sankuai.mads.internal.horn.HornConfig
import com.sankuai.sailor.ad.mads.NoOpHandler

class MadsClient internal constructor(builder: MadsClientBuilder) {
    internal val rawCallFactory: com.sankuai.meituan.retrofit2.raw.a_2.a_3
    internal val config: NoOpHandler?
    private val handlers: java.util.ArrayList<*>?
    val reportService: AdReportService

    /**
     * The report service is not copied, so building from this builder creates a fresh
     * AdReportService.
     */
    fun toBuilder(): MadsClientBuilder {
        val builder = MadsClientBuilder()
        builder.rawCallFactory = rawCallFactory
        builder.handlers = handlers
        builder.config = config
        return builder
    }

    fun newReport(adRecord: AdRecord): RealReport {
        return RealReport(this, adRecord)
    }

    class MadsClientBuilder {
        /**
         * Must be set through setRawCallFactory before build(). Otherwise, reading it in
         * MadsClient's init throws UninitializedPropertyAccessException.
         */
        internal lateinit var rawCallFactory: com.sankuai.meituan.retrofit2.raw.a_2.a_3
        internal var config: NoOpHandler? = null
        fun setRawCallFactory(rawCallFactory: com.sankuai.meituan.retrofit2.raw.a_2.a_3): MadsClientBuilder {
            this.rawCallFactory = rawCallFactory
            return this
        }

        internal var handlers: java.util.ArrayList<*>? = null

        fun build(): MadsClient {
            return MadsClient(this)
        }

        fun refreshHorn(): MadsClientBuilder {
            HornConfig.useSailorKey()
            return this
        }

        fun setHost(host: String): MadsClientBuilder {
            HostProvider.setHost(host)
            return this
        }

        fun setConfig(config: NoOpHandler): MadsClientBuilder {
            this.config = config
            return this
        }

        fun setHandlers(handlers: java.util.ArrayList<*>?): MadsClientBuilder {
            this.handlers = handlers
            return this
        }
    }

    init {
        rawCallFactory = builder.rawCallFactory
        handlers = builder.handlers
        reportService = AdReportService(rawCallFactory, handlers)
        config = builder.config
    }
}
