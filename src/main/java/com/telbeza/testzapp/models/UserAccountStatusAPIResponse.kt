/*
 * Decodes an account-status reply, whose JSON data key is renamed to the accountStatus property
 * holding an AccountStatusData.
 */
package com.telbeza.testzapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserAccountStatusAPIResponse(
    @Expose
    @SerializedName("message")
    val message: String?,
    @Expose
    @SerializedName("data")
    val accountStatus: AccountStatusData
)
