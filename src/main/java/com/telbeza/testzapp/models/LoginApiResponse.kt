/*
 * Holds a login reply decoded by Gson, each property bound by @SerializedName to the JSON key of
 * the same spelling.
 */
package com.telbeza.testzapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Key case matters: user fields are capitalized, while status and message are lowercase.
 */
data class LoginApiResponse(
    @Expose
    @SerializedName("CustomerId")
    val CustomerId: String?,
    @Expose
    @SerializedName("FirstName")
    val FirstName: String?,
    @Expose
    @SerializedName("LastName")
    val LastName: String?,
    @Expose
    @SerializedName("Profession")
    val Profession: String?,
    @Expose
    @SerializedName("Specialty")
    val Specialty: String?,
    @Expose
    @SerializedName("status")
    val status: String?,
    @Expose
    @SerializedName("message")
    val message: String?
)
