package com.telbeza.testzapp.resetServerData

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The report server's answer to a reset or a backup.
 */
data class SerializableObject(
    @SerializedName("status") val status: String?,
    @SerializedName("message") val message: String?
) : Serializable
