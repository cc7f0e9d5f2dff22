/*
 * Static entry point that forwards installation, client lookup and handler configuration to
 * InternalMads.
 */
package com.sankuai.mads

import android.app.Application
import com.sankuai.mads.internal.InternalMads
import com.sankuai.mads.internal.utils.MadsLogger
import com.sankuai.sailor.ad.mads.MadsInitializer

object Mads {

    /**
     * Read from InternalMads on every access, so it is null whenever InternalMads holds no client.
     */
    @JvmStatic
    val client: MadsClient?
        get() = InternalMads.getClient()

    class MadsConfig @JvmOverloads constructor(val client: MadsClient) {
        var code: Int? = null
        var listener: AdInfoSource? = null
    }

    @JvmStatic
    @JvmOverloads
    fun install(application: Application, initializer: MadsInitializer) {
        InternalMads.install(application, initializer)
        // The install message is always queued, and it is also written at once when the sink is an
        // ExecutorLogSink.
        MadsLogger.enqueue("Mads install")
        (MadsLogger.sink as? MadsLogger.ExecutorLogSink)?.writeLog("Mads install")
    }

    @JvmStatic
    fun configure(handler: AdRecord){
        InternalMads.configure(handler)
    }

}
