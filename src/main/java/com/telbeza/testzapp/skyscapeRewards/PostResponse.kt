package com.telbeza.testzapp.skyscapeRewards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * "message" is the server's message; "code" and "totalUsage" give one rule's updated usage.
 */
data class PostResponse(
    @Expose
    @SerializedName("message") val message: String,

    @Expose
    @SerializedName("code") val code: String,

    @Expose
    @SerializedName("totalUsage") val updatedTotalUsage: Int
)
