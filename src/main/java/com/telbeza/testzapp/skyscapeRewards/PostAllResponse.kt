/*
 * Gson model of a batch post reply: a server message plus one updated usage entry per rule code.
 */
package com.telbeza.testzapp.skyscapeRewards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PostAllResponse(
    @Expose
    @SerializedName("totalUsages") val updatedUsages: List<PostAllAPIResponseForCode>,

    @Expose
    @SerializedName("message") val message: String,
)
