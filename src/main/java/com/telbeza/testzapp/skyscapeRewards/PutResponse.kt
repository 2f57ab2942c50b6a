package com.telbeza.testzapp.skyscapeRewards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The "message" field lands in id; "rewardRules" carries the full rule list.
 */
data class PutResponse(
    @Expose
    @SerializedName("message") val id: String,

    @Expose
    @SerializedName("rewardRules") val putApiResponseList: List<SkyscapeRewardRule>
)
