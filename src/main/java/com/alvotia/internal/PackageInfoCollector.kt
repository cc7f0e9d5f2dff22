/*
 * Builds a PackageData from two name sets read from configuration: the class names that load in
 * this process, and manifest meta-data strings for the extra names. collect assigns the lateinit
 * extraNames and classNames, so it must run before collectBundleStrings, which otherwise throws
 * UninitializedPropertyAccessException. Any throw during collect reaches the callback as a failed
 * Result.
 */
package com.alvotia.internal

import kotlin.Result

internal class PackageInfoCollector(
    private val store: BundleSource,
    private val config: ConstantsHolder3
) : Collector<PackageData> {

    private val lazyName by lazy(ClassNameSupplier)

    override val name: String get() = lazyName

    lateinit var classNames: Set<String>

    lateinit var extraNames: Set<String>

    override fun collect(
        requestContext: RequestContext2,
        callback: ResultCallback
    ) {
        val result = @Suppress("TooGenericExceptionCaught") try {
            val resolvedExtras = config.provider.readStringList(
                ConstantsHolder3.Companion.extraNamesKey,
                ConstantsHolder3.Companion.defaultExtraNames
            ).toMutableSet()
            // When the flag is true, the defaults are added to the configured list, so the set is
            // their union with duplicates collapsed.
            if (config.provider.readBoolean(ConstantsHolder3.Companion.extraNamesFlagKey, false)) {
                resolvedExtras.addAll(ConstantsHolder3.Companion.defaultExtraNames)
            }
            extraNames = resolvedExtras
            val resolvedClasses = config.provider.readStringList(
                ConstantsHolder3.Companion.ClassNamesKey,
                ConstantsHolder3.Companion.defaultClassNames
            ).toMutableSet()
            // extraNamesFlagKey is read again here, so a single flag controls both unions.
            if (config.provider.readBoolean(ConstantsHolder3.Companion.extraNamesFlagKey, false)) {
                resolvedClasses.addAll(ConstantsHolder3.Companion.defaultClassNames)
            }
            classNames = resolvedClasses

            val key = LazyStrings.packageInfoKey.value
            // A class name is kept only if Class.forName loads it; any throwable, including one
            // from a failing static initializer, makes that name count as absent.
            val payData = PackageData(
                className = classNames.filter { @Suppress("TooGenericExceptionCaught") try { Class.forName(it); true } catch (_: Throwable) { false } },
                bundle = collectBundleStrings()
            )
            Result.success(NamedResult(key = key, data = payData))
        } catch (e: Throwable) {
            Result.failure(e)
        }
        callback.invoke(result)
    }

    /**
     * Returns null when no manifest info is available. It returns an empty map when the manifest
     * has no meta-data or when none of the extra names maps to a string value.
     */
    fun collectBundleStrings(): HashMap<String, String>? {
        val result = HashMap<String, String>()
        val manifest = store.getManifestInfo()
        manifest?.metaData?.let { bundle ->
            extraNames.map { key ->
                bundle.getString(key)?.let { result[key] = it }
            }
        }

        return manifest?.let { result }
    }

    private object ClassNameSupplier : () -> String {
        override fun invoke(): String = LazyStrings.packageInfoKey.value
    }
}
