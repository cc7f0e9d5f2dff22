package com.alvotia.internal

import android.content.Context

/**
 * Cancels each listed notification id when executed, with no retry.
 */
internal class NotificationCanceller : InitializerContract {
    /**
     * Built lazily on first execute, then reused.
     */
    private val idList: List<Int> by lazy {
        listOf(
            712634712, 823745823, 354515, 465626, 712634734, 823745845, 4283777, 5394888, 1389226,
            2500337, 231412449, 342523560, 32270060, 43381171, 612694889, 723806000, 224004822, 335115933, 85920825,
            97031936, 404554476, 515665587, 2032347, 3143458, 4624263, 7349223, 15240081, 26351192, 712634713,
            888615, 5478087, 7612174, 2650888, 22, 813474580, 702363469, 823745856
        )
    }

    override val isRequired: Boolean = false

    override val version: Int = 1

    companion object {
        /**
         * Runs once per class load, before any execute call.
         */
        init {
            // Resolves the tag as soon as the class is loaded.
            LazyStrings.cancelTag.value
        }
    }

    /**
     * Cancels ids in list order.
     */
    override fun execute(context: Context) = idList.forEach {
        NotificationHelper.cancel(context, it)
    }
}
