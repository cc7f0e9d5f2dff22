/*
 * Holds one KmpBridge adapter per subclass. inject and setAdapter store it, replacing any earlier
 * one, and getAdapter throws IllegalStateException until one is stored.
 */
package com.sankuai.kmp.bridge

/**
 * 各模块按需继承 [AdapterHolder]，将自己层面关联的 [KmpBridge] 引用持有在这里，方便其他部分调用。
 */
open class AdapterHolder<T : KmpBridge> {
    @JvmField
    var adapter: T? = null

    fun getAdapter(): T {
        return adapter ?: throw IllegalStateException("Please call ${this::class.simpleName}.inject() first.")
    }

    fun setAdapter(adapter: T) {
        this.adapter = adapter
    }

    fun inject(adapter: T) {
        setAdapter(adapter)
    }
}
