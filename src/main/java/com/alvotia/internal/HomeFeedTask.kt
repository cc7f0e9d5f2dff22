/*
 * One adapter object serves four callback interfaces for a single owner. The methods cast owner to
 * the type each one needs, so only the methods that match the owner's real type can run without a
 * ClassCastException. It strips empty values from the owner's argument map, turns a feed-loading
 * error into a logged error response, forwards a success result to DeviceIdProvider, or runs a
 * PhoneStateStore task.
 */
package com.alvotia.internal

import com.android.meituan.multiprocess.i
import com.google.android.gms.tasks.OnSuccessListener
import com.meituan.android.mss.utils.b
import com.meituan.android.recce.statistics.a_2
import com.sankuai.globalpay.service.compat.c
import com.sankuai.sailor.flash.puzzle.PuzzleResponse
import com.sankuai.sailor.flash.utils.h
import com.sankuai.sailor.homepage.k3.model.f
import rx.functions.Func1

internal class HomeFeedTask(private val owner: Any) : OnSuccessListener<Any>, DeferredTask,
    a_2, Func1<Any?, Any?> {
    override fun a(): HashMap<String, String> {
        val controller = owner as c
        val arguments = controller.b_3
        val destination = LinkedHashMap<String, String>()
        val iterator = arguments.keys.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = arguments[key]
            // Null values become empty strings so that the next loop drops them along with values
            // that were already empty; for {x=1, y=null, z=""} the result is {x=1}.
            destination[key] = value.orEmpty()
        }
        // Drop entries whose value ended up empty
        val iterator2 = destination.entries.iterator()
        while (iterator2.hasNext()) {
            val next = iterator2.next()
            val value = next.value
            if (value == "") {
                iterator2.remove()
            }
        }
        return HashMap(destination)
    }

    override fun call(error: Any?): Any? {
        val throwable = error as Throwable
        val format = "fetchFeedData error"
        i.E(
            "Flash_K3HomePageRepo",
            format,
            throwable
        )
        // When b.e() holds, a bare error response is returned. Otherwise the code is fixed at
        // 3000002 if the owner's b field is null, and taken from h.c(throwable) if it is not.
        return if (b.e()) {
            PuzzleResponse.error()
        } else {
            val page_load_error_code = if ((owner as f).b == null) {
                3000002
            } else {
                h.c(throwable)
            }
            PuzzleResponse.error(
                page_load_error_code,
                com.meituan.android.recce.lottie.props.gens.a_2.c("K3HomePageRepository", throwable)
            )
        }
    }

    override fun onSuccess(result: Any?) {
        val request = owner as DeviceRequest
        DeviceIdProvider.deliverResult(request, result)
    }

    override fun run() {
        val store = owner as PhoneStateStore
        PhoneStateStore.onTask(store)
    }
}
