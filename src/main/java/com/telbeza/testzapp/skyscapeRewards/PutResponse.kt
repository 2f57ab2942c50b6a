package com.telbeza.testzapp.skyscapeRewards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * "message" is the server's message; "rewardRules" carries the full rule list.
 */
data class PutResponse(
    @Expose
    @SerializedName("message") val message: String,

    @Expose
    @SerializedName("rewardRules") val putApiResponseList: List<SkyscapeRewardRule>
)
