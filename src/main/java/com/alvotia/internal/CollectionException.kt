package com.alvotia.internal

/**
 * Each prefix ends with a space and is followed directly by the producer name.
 */
private const val COLLECTION_PERMISSION_EXCEPTION =
    "Data Exception: missing permission to collect "

private const val COLLECTION_DISABLED_EXCEPTION =
    "Data Exception: collection disabled for "

private const val COLLECTION_SDK_STOPPED_EXCEPTION =
    "Data Exception: SDK stopped. Failure collecting "

private const val COLLECTION_TIMEOUT_EXCEPTION =
    "Data Exception: timeout obtaining "

private const val COLLECTION_ERROR_EXCEPTION =
    "Data Exception: error obtaining "

private const val COLLECTION_PRODUCER_BUSY_EXCEPTION =
    "Data Exception: producer for "

/**
 * Appended after the producer name, e.g. "gps" gives "Data Exception: producer for gps is busy".
 */
private const val PRODUCER_BUSY_MSG = " is busy"

private const val NEW_DATA_EXCEPTION =
    "Data Exception: no new data available for "

private const val COMPONENT_DISABLED_EXCEPTION =
    "Data Exception: component disabled for "

private const val UNAVAILABLE_EXCEPTION =
    "Data Exception: no source available for "

/** Collection exceptions types. */
internal sealed class CollectionException(override val message: String) : Exception(message) {
    /**
     * Collection is disabled for the producer.
     * @param producerName Producer name
     */
    data class CollectionDisabledException(val producerName: String) :
        CollectionException("$COLLECTION_DISABLED_EXCEPTION$producerName") {
        /**
         * Overriding toString drops the generated data-class form, so Throwable output, class name
         * then message, is used instead.
         */
        override fun toString(): String {
            return super.toString()
        }
    }

    /**
     * The producer is busy.
     * @param producerName Producer name
     */
    data class ProducerBusyException(val producerName: String) :
        CollectionException("$COLLECTION_PRODUCER_BUSY_EXCEPTION$producerName$PRODUCER_BUSY_MSG") {
        /**
         * Same override as above; the message already holds the producer name and busy suffix.
         */
        override fun toString(): String {
            return super.toString()
        }
    }

    /**
     * No new data is available for the producer.
     * @param producerName Producer name
     */
    data class NoNewDataException(val producerName: String) :
        CollectionException("$NEW_DATA_EXCEPTION$producerName") {
        override fun toString(): String {
            return super.toString()
        }
    }

    /**
     * A permission needed to collect is missing.
     * @param producerName Producer name
     */
    data class MissingPermissionException(val producerName: String) :
        CollectionException("$COLLECTION_PERMISSION_EXCEPTION$producerName") {
        override fun toString(): String {
            return super.toString()
        }
    }

    /**
     * An error occurred while obtaining data.
     * @param producerName Producer name
     */
    data class ErrorObtainingException(val producerName: String) :
        CollectionException("$COLLECTION_ERROR_EXCEPTION$producerName") {
        override fun toString(): String {
            return super.toString()
        }
    }

    /**
     * Obtaining data timed out.
     * @param producer Producer name
     */
    data class CollectionTimeoutException(val producer: String) :
        CollectionException("$COLLECTION_TIMEOUT_EXCEPTION$producer") {
        /**
         * This class names its field producer, not producerName, but still appends it to the
         * message.
         */
        override fun toString(): String {
            return super.toString()
        }
    }

    /**
     * The SDK was stopped while collecting.
     * @param producerName Producer name
     */
    data class SdkStoppedException(val producerName: String) :
        CollectionException("$COLLECTION_SDK_STOPPED_EXCEPTION$producerName") {
        /**
         * Keeps Throwable's class-name-plus-message output rather than the data-class field
         * listing.
         */
        override fun toString(): String {
            return super.toString()
        }
    }

    /**
     * The component that holds the value is disabled.
     * @param producerName Producer name
     */
    data class ComponentDisabledException(val producerName: String) :
        CollectionException("$COMPONENT_DISABLED_EXCEPTION$producerName") {
        override fun toString(): String {
            return super.toString()
        }
    }

    /**
     * No source can give the value on this device.
     * @param producerName Producer name
     */
    data class UnavailableException(val producerName: String) :
        CollectionException("$UNAVAILABLE_EXCEPTION$producerName") {
        override fun toString(): String {
            return super.toString()
        }
    }
}
