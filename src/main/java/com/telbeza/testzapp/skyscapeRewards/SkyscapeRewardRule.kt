/*
 * Gson model of one reward rule as the server sends it, with each property mapped to a capitalized
 * JSON key through @SerializedName and marked @Expose. Points and TotalUsage are declared var, so
 * they can be updated in place after parsing, while the other fields stay fixed. SharedValues
 * keeps these objects in its map, and PutResponse carries a list of them.
 */
package com.telbeza.testzapp.skyscapeRewards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode and copy cover all sixteen constructor properties, including
 * the mutable points and totalUsage.
 */
data class SkyscapeRewardRule(

    @Expose
    @SerializedName("ID") val id: Int,

    @Expose
    @SerializedName("RuleName") val ruleName: String,

    @Expose
    @SerializedName("Description") val desc: String,

    @Expose
    @SerializedName("Code") val code: String,

    @Expose
    @SerializedName("TriggerCount") val triggerCount: Int,

    @Expose
    @SerializedName("MaxLimit") val maxLimit: Int,

    @Expose
    @SerializedName("Points") var points: Int,

    @Expose
    @SerializedName("ExpireDays") val expireDays: Int,

    @Expose
    @SerializedName("Status") val status: String,

    @Expose
    @SerializedName("CreatedDate") val createdDate: String,

    @Expose
    @SerializedName("Platform") val platform: String,

    @Expose
    @SerializedName("Cents") val cents: Int,

    @Expose
    @SerializedName("OS") val os: String,

    @Expose
    @SerializedName("Percentage") val percentage: Int,

    @Expose
    @SerializedName("Message") val message: String,

    @Expose
    @SerializedName("TotalUsage") var totalUsage: Int
)
