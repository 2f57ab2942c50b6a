/*
 * Carries the password-reset reply as two nullable strings, status and message, mapped from the
 * matching lowercase JSON keys.
 */
package com.telbeza.testzapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResetPasswordApiResponse(
    @Expose
    @SerializedName("status")
    val status: String?,
    @Expose
    @SerializedName("message")
    val message: String?
)
