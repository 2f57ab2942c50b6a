package com.telbeza.testzapp.skyscapeRewards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The server's "message" field is read into id; "code" and "totalUsage" give one rule's updated
 * usage.
 */
data class PostResponse(
    @Expose
    @SerializedName("message") val id: String,

    @Expose
    @SerializedName("code") val code: String,

    @Expose
    @SerializedName("totalUsage") val updatedTotalUsage: Int
)
