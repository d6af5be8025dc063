package com.jalvozo.shared.result

/**
 * A value with its loading status; data may be present while loading (from the database) or on
 * error (the last stored value).
 */
data class Resource<out T>(val status: ResourceStatus, val data: T?, val message: String?) {
    /**
     * Only error carries a message. Error and loading keep whatever data they are given, which may
     * be the stored value.
     */
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS, data, null)

        fun <T> error(msg: String?, data: T?): Resource<T> = Resource(ResourceStatus.ERROR, data, msg)

        /**
         * This is the state NetworkBoundResource starts in, with null data.
         */
        fun <T> loading(data: T?): Resource<T> = Resource(ResourceStatus.LOADING, data, null)

        /**
         * Same status and message, other data.
         */
        fun <T> recreate(resource: Resource<*>, newData: T?): Resource<T> =
            Resource(resource.status, newData, resource.message)
    }
}
