/*
 * Describes one receipt entry that Gson decodes from JSON, with capitalized keys such as IsExpired
 * mapped onto camel-case properties through @SerializedName.
 */
package com.telbeza.testzapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key absent from the reply leaves null; ExpireDate stays as
 * unparsed text.
 */
data class ReceiptApiData(
    @Expose
    @SerializedName("IsExpired")
    val isExpired: Boolean?,
    @Expose
    @SerializedName("ExpireDate")
    val expireDate: String?,
    @Expose
    @SerializedName("IsSubscription")
    val isSubscription: Boolean?,
    @Expose
    @SerializedName("ProductId")
    val productId: String?,
    @Expose
    @SerializedName("StatusCode")
    val statusCode: Int?,
    @Expose
    @SerializedName("Message")
    val message: String?,
    @Expose
    @SerializedName("InAppPurchaseIds")
    val inAppPurchaseIds: ArrayList<String>?
)
