/*
 * Wraps a receipt reply: message, code and status strings plus a list of ReceiptApiData entries
 * read from the capitalized Data key.
 */
package com.telbeza.testzapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReceiptApiResponse(
    @Expose
    @SerializedName("message")
    val message: String?,
    @Expose
    @SerializedName("code")
    val code: String?,
    @Expose
    @SerializedName("status")
    val status: String?,
    @Expose
    @SerializedName("Data")
    val data: ArrayList<ReceiptApiData>?
)
