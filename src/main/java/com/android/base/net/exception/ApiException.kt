package com.android.base.net.exception

/**
 * A failed request: the backend's error code and message, or a local code for a network or data
 * failure.
 */
class ApiException(val code: Int, message: String?) : RuntimeException(message) {

    /**
     * The text shown to the user: the backend's message as it came.
     */
    fun getDisplayMessage(): String? = message

    /**
     * The local codes are negative; any other code is the backend's or an HTTP status.
     */
    companion object {
        /** The request did not get an answer in time. */
        const val TIMEOUT = -1

        /** The backend could not be reached. */
        const val NETWORK = -2

        /** The answer could not be read. */
        const val DATA = -3
    }
}
