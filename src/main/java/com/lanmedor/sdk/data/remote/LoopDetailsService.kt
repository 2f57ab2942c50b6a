package com.lanmedor.sdk.data.remote

import com.lanmedor.sdk.core.interfaces.ResponseListener

/** The request for one loop's details; its answer goes to [listener]. */
class LoopDetailsService(private val chatId: String, private val listener: ResponseListener) {
    /**
     * Each call sends a new GET of loops/<chatId>.
     */
    fun execute() {
        ApiClient.get("loops/$chatId", listener)
    }
}
