package com.lanmedor.sdk.core.interfaces

/** Answer of a request to the community server, delivered on the main thread. */
interface ResponseListener {
    /**
     * response is the raw body; ApiClient sends only 2xx answers here.
     */
    fun onSuccess(response: String)

    /** [error] is the server's message, or the HTTP status code when it gives none. */
    fun onFailure(error: String)
}
