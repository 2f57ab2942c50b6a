/*
 * Gson model of one rule code and its updated total usage, read from the JSON key "totalUsage",
 * inside a batch post reply.
 */
package com.telbeza.testzapp.skyscapeRewards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PostAllAPIResponseForCode(
    @Expose
    @SerializedName("code") val code: String,

    @Expose
    @SerializedName("totalUsage") val updatedTotalUsage: Int
)
